/*
 * Serves the bytes of one buffer to successive read calls, each call continuing where the last one
 * stopped.
 */
package com.fenrorio.libio;

import eq.api.Buffer;

/**
 * Reads a buffer from a running position.
 */
public class BufferReader extends eq.api.Object implements SizedReader
{
	private Buffer buffer = null;
	private int pos = 0;

	public static final BufferReader com_fenrorio_libio_BufferReader_for_buffer(Buffer buf) {
		BufferReader v = new BufferReader();
		v.buffer = buf;
		return v;
	}

	public int read(Buffer buf) {
		if(buffer==null||buf==null) {
			return 0;
		}
		// n is the smaller of the caller's buffer size and the bytes left: with 10 bytes, pos 8
		// and a 4-byte buf, n is 2, and the next call returns 0.
		int n = Math.min(buf.get_size(), buffer.get_size()-pos);
		if(n<1) {
			return 0;
		}
		buf.get_pointer().cpyfrom(buffer.get_pointer(), pos, 0, n);
		pos += n;
		return n;
	}
}
