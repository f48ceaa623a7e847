/*
 * A list cell holding one value and links to its two neighbours. Outside the package, only the
 * value can be read.
 */
package eq.api;

public class LinkedListNode extends Object
{
	Object value = null;
	LinkedListNode prev = null;
	LinkedListNode next = null;

	public Object get_node_value() {
		return value;
	}
}
