/*
 * Reads a string's UTF-8 bytes through a BufferReader, reporting their byte count as its size and
 * the string itself as its text.
 */
package com.fenrorio.libio;

import eq.api.Buffer;
import eq.api.String;
import eq.api.Stringable;

public class StringReader extends eq.api.Object implements SizedReader, Stringable, Reader
{
	private String str = null;
	private Buffer buffer = null;
	private BufferReader rd = null;

	public static final StringReader com_fenrorio_libio_StringReader_for_string(String str) {
		return new StringReader().set_string(str);
	}

	public static final StringReader com_fenrorio_libio_StringReader_create(String str) {
		return new StringReader().set_string(str);
	}

	/**
	 * Setting a string rebuilds the buffer and reader, so reading restarts at the first byte; a
	 * null string leaves both null, making read and get_size return 0.
	 */
	public final StringReader set_string(String str) {
		this.str = str;
		this.buffer = null;
		this.rd = null;
		if(str!=null) {
			this.buffer = str.to_utf8_buffer(false);
			this.rd = BufferReader.com_fenrorio_libio_BufferReader_for_buffer(buffer);
		}
		return this;
	}

	public final Buffer get_buffer() {
		return buffer;
	}

	public final BufferReader get_buffer_reader() {
		return rd;
	}

	public final String get_string() {
		return str;
	}

	public int read(Buffer buf) {
		return (rd==null)?0:rd.read(buf);
	}

	public int get_size() {
		return (buffer!=null)?(buffer.get_size()):0;
	}

	public String to_string() {
		return str;
	}
}
