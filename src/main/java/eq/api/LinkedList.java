/*
 * Keeps a doubly linked chain of nodes through the fields first, last and size. add, prepend,
 * remove_node and clear keep these three fields consistent with each other. Indexed reads walk
 * from the head through node_at, so their cost grows with the index. Callers can take node handles
 * from get_first_node and get_last_node and unlink nodes directly with remove_node. Iterators hold
 * a node and step along prev or next, reading the links only when next() is called.
 */
package eq.api;

/**
 * A doubly linked list. Its iterators remember the node after the one they return, so the
 * returned item may be removed during a walk.
 */
public class LinkedList extends Object implements Collection
{
	/**
	 * first and last are both null exactly when the list is empty. Otherwise first.prev and
	 * last.next are null.
	 */
	private LinkedListNode first = null;
	private LinkedListNode last = null;
	/**
	 * Kept up to date by add, prepend, remove_node and clear, so count() never has to walk the
	 * chain.
	 */
	private int size = 0;

	public static LinkedList eq_api_LinkedList_create() {
		return new LinkedList();
	}

	public LinkedList add(Object o) {
		LinkedListNode n = new LinkedListNode();
		n.value = o;
		// The new node becomes the tail. On an empty list it also becomes the head, which the else
		// branch sets.
		n.prev = last;
		if(last != null) {
			last.next = n;
		}
		else {
			first = n;
		}
		last = n;
		size++;
		return this;
	}

	public LinkedList append(Object o) {
		return add(o);
	}

	public LinkedList prepend(Object o) {
		LinkedListNode n = new LinkedListNode();
		n.value = o;
		// Mirror of add: the new node becomes the head, and on an empty list it also becomes the
		// tail.
		n.next = first;
		if(first != null) {
			first.prev = n;
		}
		else {
			last = n;
		}
		first = n;
		size++;
		return this;
	}

	public int count() {
		return size;
	}

	private LinkedListNode node_at(int n) {
		// A negative index starts from null and so yields null. An index at or past size runs off
		// the tail and also yields null. For example, in a 3-item list node_at(3) steps from first
		// to second, to third, then to null.
		LinkedListNode v = (n >= 0) ? first : null;
		for(int i = 0; v != null && i < n; i++) {
			v = v.next;
		}
		return v;
	}

	public Object get_index(int n) {
		LinkedListNode v = node_at(n);
		return (v == null) ? null : v.value;
	}

	public Object get(int n) {
		return get_index(n);
	}

	public Object get_last() {
		return (last == null) ? null : last.value;
	}

	public LinkedListNode get_first_node() {
		return first;
	}

	public LinkedListNode get_last_node() {
		return last;
	}

	public void remove_node(LinkedListNode n) {
		if(n == null) {
			return;
		}
		// A node with a predecessor is spliced out of the chain. A node without one must be the
		// head; if it is not, it is treated as detached and nothing changes, so removing the same
		// node a second time does not lower size again.
		if(n.prev != null) {
			n.prev.next = n.next;
		}
		else if(first == n) {
			first = n.next;
		}
		else {
			return;
		}
		// A node with no successor was the tail, so last moves back to its predecessor, or to null
		// if it was the only node.
		if(n.next != null) {
			n.next.prev = n.prev;
		}
		else {
			last = n.prev;
		}
		// Clearing the links makes the node look detached to the check above. An iterator that has
		// already returned this node holds its successor, so it carries on.
		n.prev = null;
		n.next = null;
		size--;
	}

	/**
	 * Removes the first node holding this very object; returns false when there is none.
	 */
	public boolean remove(Object o) {
		for(LinkedListNode n = first; n != null; n = n.next) {
			// Compares by identity, not equals, so an equal but distinct object is left in place.
			if(n.value == o) {
				remove_node(n);
				return true;
			}
		}
		return false;
	}

	public void clear() {
		// Empties the list in constant time by dropping the end references and resetting the
		// count.
		first = null;
		last = null;
		size = 0;
	}

	public Iterator iterate() {
		return iterate_from_index(0);
	}

	public Iterator iterate_from_index(int n) {
		// An index outside the list gives an iterator whose first next() already returns null.
		return new NodeIterator(node_at(n), false);
	}

	/**
	 * Walks backwards from index n; a negative n starts at the last item.
	 */
	public Iterator iterate_reverse(int n) {
		// With items a, b, c, iterate_reverse(1) yields b then a, and iterate_reverse(-1) yields
		// c, b, a.
		return new NodeIterator((n < 0) ? last : node_at(n), true);
	}

	/**
	 * Walks one step per next() from a start node, following either prev or next links.
	 */
	private static class NodeIterator extends Object implements Iterator
	{
		private LinkedListNode node;
		private boolean reverse;

		NodeIterator(LinkedListNode node, boolean reverse) {
			this.node = node;
			this.reverse = reverse;
		}

		public Object next() {
			if(node == null) {
				return null;
			}
			Object v = node.value;
			// Advances before returning, so the caller may remove the returned node without
			// breaking the walk.
			node = reverse ? node.prev : node.next;
			return v;
		}
	}
}
