/*
 * Tests of libio streams. Text is read through StringReader into a growing BufferWriter in 3-byte
 * chunks and must come back unchanged. A BufferWriter over a fixed 4-byte buffer must stop at the
 * buffer's end.
 */
package com.fenrorio.libio;

import static org.junit.Assert.*;

import eq.api.Buffer;
import eq.api.DynamicBufferStatic;
import eq.api.StringStatic;

import org.junit.Test;

public class StreamTest
{
	static eq.api.String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	@Test public void string_reader_to_buffer_writer_round_trip() {
		var text = "héllo wörld, 日本\n";
		var rd = StringReader.com_fenrorio_libio_StringReader_for_string(s(text));
		// The size counts UTF-8 bytes, not characters, since the text holds multibyte letters.
		assertEquals(text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length, rd.get_size());
		var wr = BufferWriter.com_fenrorio_libio_BufferWriter_create();
		// Three-byte chunks split multibyte characters across reads, yet joining the bytes must
		// still give the same text.
		var chunk = (Buffer)DynamicBufferStatic.eq_api_DynamicBufferStatic_create(3);
		int n;
		while((n = rd.read(chunk))>0) {
			assertEquals(n, wr.write(chunk, n));
		}
		assertEquals(rd.get_size(), wr.get_buffer_pos());
		assertEquals(text, StringStatic.eq_api_StringStatic_for_utf8_buffer(wr.get_buffer(), false).to_strptr());
		assertEquals(0, rd.read(chunk));
	}

	@Test public void fixed_buffer_writer_takes_only_what_fits() {
		var wr = BufferWriter.com_fenrorio_libio_BufferWriter_for_buffer(s("xxxx").to_utf8_buffer(false));
		// A length of -1 writes the whole source; "ab" fits in the 4-byte buffer.
		assertEquals(2, wr.write(s("ab").to_utf8_buffer(false), -1));
		// Only "c" fits in the last byte of "cde"; the call reports 0, yet the position reaches 4
		// and the buffer reads "abcd".
		assertEquals(0, wr.write(s("cde").to_utf8_buffer(false), -1));
		assertEquals(4, wr.get_buffer_pos());
		assertEquals("abcd", StringStatic.eq_api_StringStatic_for_utf8_buffer(wr.get_buffer(), false).to_strptr());
		assertEquals(0, wr.write(s("f").to_utf8_buffer(false), -1));
	}
}
