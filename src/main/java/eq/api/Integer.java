/*
 * Wraps an int as a framework object whose string is its decimal form, such as "-42".
 */
package eq.api;

public class Integer extends Object implements Stringable
{
	private final int value;

	Integer(int value) {
		this.value = value;
	}

	public int to_integer() {
		return value;
	}

	public String to_string() {
		return StringStatic.eq_api_StringStatic_for_strptr(java.lang.Integer.toString(value));
	}
}
