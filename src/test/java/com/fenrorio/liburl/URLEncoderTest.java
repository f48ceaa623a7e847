/*
 * Checks URLEncoder.encode. Spaces become +, and reserved characters and UTF-8 bytes become
 * lowercase %xx that java.net.URLDecoder reads back. percent_only writes a space as %20, and null
 * input returns null.
 */
package com.fenrorio.liburl;

import static org.junit.Assert.*;

import eq.api.StringStatic;

import org.junit.Test;

public class URLEncoderTest
{
	static java.lang.String enc(java.lang.String v, boolean percent_only) {
		return URLEncoder.com_fenrorio_liburl_URLEncoder_encode(StringStatic.eq_api_StringStatic_for_strptr(v), percent_only).to_strptr();
	}

	@Test public void encodes_spaces_symbols_and_utf8() throws Exception {
		var text = "Hello Brain: level 8 & 100% done/ä€😀";
		// ä is two UTF-8 bytes, € three and the emoji four, each written as its own %xx.
		assertEquals("Hello+Brain%3a+level+8+%26+100%25+done%2f%c3%a4%e2%82%ac%f0%9f%98%80", enc(text, false));
		assertEquals(text, java.net.URLDecoder.decode(enc(text, false), "UTF-8"));
		assertEquals("a%20b", enc("a b", true));
		assertNull(URLEncoder.com_fenrorio_liburl_URLEncoder_encode(null, false));
	}
}
