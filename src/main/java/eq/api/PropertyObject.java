/*
 * Adds typed reads with defaults on top of HashTable. get returns def when a key is absent or maps
 * to null.
 */
package eq.api;

public class PropertyObject extends HashTable
{
	public Object get(String key, Object def) {
		Object v = get(key);
		return (v == null) ? def : v;
	}

	public PropertyObject set_int(String key, int value) {
		set(key, Primitive.eq_api_Primitive_for_integer(value));
		return this;
	}

	public int get_int(String key, int def) {
		Object v = get(key);
		// Only values stored as a framework Integer count. Any other type, such as a Double, falls
		// back to def without conversion.
		return (v instanceof Integer) ? ((Integer)v).to_integer() : def;
	}

	public Iterator iterate_property_keys() {
		// Copies the keys into a new Array in insertion order, so later changes to the table do
		// not affect this walk.
		Array v = new Array();
		for(java.lang.String k : map.keySet()) {
			v.add(StringStatic.eq_api_StringStatic_for_strptr(k));
		}
		return v.iterate();
	}
}
