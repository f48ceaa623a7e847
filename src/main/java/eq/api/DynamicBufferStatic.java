/*
 * Creates a zero-filled DynamicBuffer. A negative size is clamped to 0, so it gives an empty
 * buffer instead of failing the array allocation.
 */
package eq.api;

public class DynamicBufferStatic extends Object
{
	public static DynamicBuffer eq_api_DynamicBufferStatic_create(int size) {
		return new DynamicBuffer((size < 0) ? 0 : size);
	}
}
