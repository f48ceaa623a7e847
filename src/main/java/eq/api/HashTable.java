/*
 * Keys a LinkedHashMap on each String's Java text, so keys with equal text share one entry and
 * insertion order is kept. set ignores a null key, and get returns null for it. A missing key and
 * a key stored with null both read as null.
 */
package eq.api;

import java.util.LinkedHashMap;

/**
 * Maps string keys (by content) to objects.
 */
public class HashTable extends Object
{
	protected LinkedHashMap<java.lang.String, Object> map = new LinkedHashMap<java.lang.String, Object>();

	public static HashTable eq_api_HashTable_create() {
		return new HashTable();
	}

	public HashTable set(String key, Object value) {
		if(key != null) {
			map.put(key.to_strptr(), value);
		}
		return this;
	}

	public Object get(String key) {
		return (key == null) ? null : map.get(key.to_strptr());
	}
}
