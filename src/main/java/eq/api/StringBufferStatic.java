/*
 * Creates a StringBuffer holding initial's text, or an empty one when initial is null.
 */
package eq.api;

public class StringBufferStatic extends Object
{
	public static StringBuffer eq_api_StringBufferStatic_create(String initial) {
		return new StringBuffer().append(initial);
	}
}
