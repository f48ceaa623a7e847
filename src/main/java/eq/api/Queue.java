package eq.api;

/**
 * First in, first out; pop() gives null when empty.
 */
public class Queue extends Array
{
	public static Queue eq_api_Queue_create() {
		return new Queue();
	}

	public void push(Object o) {
		items.add(o);
	}

	public Object pop() {
		return items.isEmpty() ? null : items.remove(0);
	}
}
