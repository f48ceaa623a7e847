/*
 * Wraps a boolean as a framework object whose string form is the text true or false.
 */
package eq.api;

public class Boolean extends Object implements Stringable
{
	private final boolean value;

	Boolean(boolean value) {
		this.value = value;
	}

	public boolean to_boolean() {
		return value;
	}

	public String to_string() {
		return StringStatic.eq_api_StringStatic_for_strptr(value ? "true" : "false");
	}
}
