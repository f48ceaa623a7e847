package com.fenrorio.liburl;

import eq.api.Primitive;
import eq.api.StringBufferStatic;
import eq.api.StringIterator;
import eq.api.StringStatic;
import eq.api.Stringable;

public class URLEncoder extends eq.api.Object
{
	/**
	 * Null text gives null. Letters and digits pass through. Space becomes '+' unless percent_only
	 * is set. Any other character becomes '%' plus lowercase hex for each of its UTF-8 bytes,
	 * e.g. '/' gives "%2f" and 'é' gives "%c3%a9". Encoding stops at the first code below 1.
	 */
	public static final eq.api.String com_fenrorio_liburl_URLEncoder_encode(eq.api.String text, boolean percent_only) {
		eq.api.String result = null;
		if(text != null) {
			eq.api.StringBuffer sb = StringBufferStatic.eq_api_StringBufferStatic_create(null);
			StringIterator it = text.iterate();
			while(it != null) {
				int c = it.next_char();
				if(c < 1) {
					break;
				}
				if(c >= 97 && c <= 122 || c >= 65 && c <= 90 || c >= 48 && c <= 57) {
					sb.append_c(c);
				}
				else if(c == 32 && !percent_only) {
					sb.append_c(43);
				}
				else {
					for(byte b : new java.lang.String(java.lang.Character.toChars(c)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
						sb.append(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%%%02x").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(b & 255))).to_string());
					}
				}
			}
			return ((Stringable)sb).to_string();
		}
		return result;
	}

}
