/*
 * Wraps a double as a framework object. Its string comes from Java's Double.toString, so 1.0 gives
 * "1.0".
 */
package eq.api;

public class Double extends Object implements Stringable
{
	private final double value;

	Double(double value) {
		this.value = value;
	}

	public double to_double() {
		return value;
	}

	public String to_string() {
		return StringStatic.eq_api_StringStatic_for_strptr(java.lang.Double.toString(value));
	}
}
