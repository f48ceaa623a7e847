/*
 * Creates an empty Array with room reserved for size items; count() still starts at 0.
 */
package eq.api;

public class ArrayStatic extends Object
{
	public static Array eq_api_ArrayStatic_create(int size) {
		Array v = new Array();
		v.items.ensureCapacity(size);
		return v;
	}
}
