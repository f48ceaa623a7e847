/*
 * Builds text piece by piece in a StringBuilder. Appending null does nothing, and to_string
 * returns a new String holding the current contents.
 */
package eq.api;

public class StringBuffer extends Object implements Stringable
{
	private final StringBuilder sb = new StringBuilder();

	public StringBuffer append(String s) {
		if(s != null) {
			sb.append(s.to_strptr());
		}
		return this;
	}

	public StringBuffer append_c(int c) {
		// Takes a Unicode code point, so a value above 0xFFFF appends two Java chars.
		sb.appendCodePoint(c);
		return this;
	}

	public String to_string() {
		return StringStatic.eq_api_StringStatic_for_strptr(sb.toString());
	}
}
