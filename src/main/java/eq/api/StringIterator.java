package eq.api;

/**
 * Gives the character codes of a string one by one, and 0 at the end.
 */
public class StringIterator extends Object
{
	private final java.lang.String str;
	private int pos = 0;

	StringIterator(java.lang.String str) {
		this.str = str;
	}

	public int next_char() {
		if(pos >= str.length()) {
			return 0;
		}
		int c = str.codePointAt(pos);
		pos += java.lang.Character.charCount(c);
		return c;
	}
}
