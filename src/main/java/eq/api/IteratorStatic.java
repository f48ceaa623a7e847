package eq.api;

public class IteratorStatic extends Object
{
	/**
	 * An Iterator is returned as it is, an Iterateable gives iterate(); anything else gives null.
	 */
	public static Iterator eq_api_IteratorStatic_for_object(Object o) {
		if(o instanceof Iterator) {
			return (Iterator)o;
		}
		if(o instanceof Iterateable) {
			return ((Iterateable)o).iterate();
		}
		return null;
	}
}
