/*
 * Contract shared by Array and LinkedList: adding at the end with chaining, counting, reading by
 * index, clearing and iterating.
 */
package eq.api;

public interface Collection extends Iterateable
{
	public Collection add(Object o);
	public Collection append(Object o);
	public int count();
	public Object get(int n);
	public void clear();
}
