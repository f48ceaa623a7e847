/*
 * Keeps objects in insertion order in a Java list. add and append both push to the end and return
 * the same collection for chaining. get gives null for any index outside 0 to count minus 1.
 */
package eq.api;

import java.util.ArrayList;

public class Array extends Object implements Collection
{
	protected ArrayList<Object> items = new ArrayList<Object>();

	public Collection add(Object o) {
		items.add(o);
		return this;
	}

	public Collection append(Object o) {
		return add(o);
	}

	public int count() {
		return items.size();
	}

	public Object get(int n) {
		return (n >= 0 && n < items.size()) ? items.get(n) : null;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Walks by index, so items added during the walk are reached too.
	 */
	public Iterator iterate() {
		return new ArrayIterator();
	}

	private class ArrayIterator extends Object implements Iterator
	{
		/**
		 * Position of the next item. It only moves forward, so after a clear() the walk ends
		 * because n is no longer below the size.
		 */
		int n = 0;
		public Object next() {
			return (n < items.size()) ? items.get(n++) : null;
		}
	}
}
