package eq.api;

import java.nio.charset.StandardCharsets;

public class StringStatic extends Object
{
	public static String eq_api_StringStatic_for_strptr(java.lang.String s) {
		return (s == null) ? null : new String(s);
	}

	/**
	 * A String as it is, any other Stringable through to_string(); null otherwise.
	 */
	public static String eq_api_StringStatic_as_string(Object o) {
		return (o instanceof Stringable) ? ((Stringable)o).to_string() : null;
	}

	/**
	 * True for null and for an object whose string is empty.
	 */
	public static boolean eq_api_StringStatic_is_empty(Object o) {
		String s = eq_api_StringStatic_as_string(o);
		return (o == null) || (s != null && s.get_length() < 1);
	}

	/**
	 * Decodes UTF-8; with haszero the string ends at the first zero byte.
	 */
	public static String eq_api_StringStatic_for_utf8_buffer(Buffer buf, boolean haszero) {
		if(buf == null) {
			return null;
		}
		byte[] b = buf.get_pointer().get_native_pointer();
		int n = b.length;
		if(haszero) {
			for(int i = 0; i < b.length; i++) {
				if(b[i] == 0) {
					n = i;
					break;
				}
			}
		}
		return new String(new java.lang.String(b, 0, n, StandardCharsets.UTF_8));
	}
}
