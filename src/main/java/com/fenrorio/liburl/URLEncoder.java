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
	 * is set. Any other code becomes '%' plus lowercase hex, e.g. '/' (47) gives "%2f". Encoding
	 * stops at the first code below 1.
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
					sb.append(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%%%02x").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(c))).to_string());
				}
			}
			return ((Stringable)sb).to_string();
		}
		return result;
	}

}
