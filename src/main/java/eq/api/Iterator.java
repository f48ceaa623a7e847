package eq.api;

/**
 * next() gives the next item, or null at the end.
 */
public interface Iterator
{
	public Object next();
}
