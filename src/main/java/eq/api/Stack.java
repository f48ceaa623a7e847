package eq.api;

/**
 * Last in, first out; pop() and peek() give null when empty.
 */
public class Stack extends Array
{
	public static Stack eq_api_Stack_create() {
		return new Stack();
	}

	public void push(Object o) {
		items.add(o);
	}

	public Object pop() {
		return items.isEmpty() ? null : items.remove(items.size() - 1);
	}

	public Object peek() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}
}
