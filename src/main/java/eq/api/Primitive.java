/*
 * Boxes Java int, double and boolean values into the framework's Integer, Double and Boolean
 * wrappers, creating a new object on each call.
 */
package eq.api;

public class Primitive extends Object
{
	public static Integer eq_api_Primitive_for_integer(int v) {
		return new Integer(v);
	}

	public static Double eq_api_Primitive_for_double(double v) {
		return new Double(v);
	}

	public static Boolean eq_api_Primitive_for_boolean(boolean v) {
		return new Boolean(v);
	}
}
