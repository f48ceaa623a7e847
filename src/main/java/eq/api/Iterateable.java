/*
 * Interface for objects that can hand out a fresh Iterator over their items.
 */
package eq.api;

public interface Iterateable
{
	public Iterator iterate();
}
