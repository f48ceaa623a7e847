/*
 * Integer absolute value. Integer.MIN_VALUE stays negative because -v overflows back to the same
 * value.
 */
package eq.api;

public class Math extends Object
{
	public static int eq_api_Math_abs(int v) {
		return (v < 0) ? -v : v;
	}
}
