/*
 * Appends buffers one after another into a target buffer and keeps the next write offset in pos. A
 * growable target is extended to fit each write. A fixed-size target only takes what fits before
 * its end.
 */
package com.fenrorio.libio;

import eq.api.Buffer;
import eq.api.DynamicBuffer;
import eq.api.DynamicBufferStatic;
import eq.api.Pointer;

public class BufferWriter extends eq.api.Object implements Writer
{
	private Buffer buffer = null;
	private int pos = 0;

	public static final BufferWriter com_fenrorio_libio_BufferWriter_create() {
		return com_fenrorio_libio_BufferWriter_for_buffer(null);
	}

	/**
	 * A null buffer is replaced by an empty growable one, so the writer always has a target.
	 */
	public static final BufferWriter com_fenrorio_libio_BufferWriter_for_buffer(Buffer buf) {
		BufferWriter v = new BufferWriter();
		v.buffer = buf;
		if(v.buffer==null) {
			v.buffer = ((Buffer)(DynamicBufferStatic.eq_api_DynamicBufferStatic_create(0)));
		}
		v.pos = 0;
		return v;
	}

	public final int get_buffer_size() {
		return (buffer!=null)?(buffer.get_size()):0;
	}

	public final int get_buffer_pos() {
		return pos;
	}

	public final Buffer get_buffer() {
		return buffer;
	}

	/**
	 * A negative ssize means the whole source. Returns the bytes accepted, or 0 when either buffer
	 * is null, growing fails, or pos is already at or past the end of a fixed target.
	 */
	public int write(Buffer src, int ssize) {
		int size = 0;
		if(buffer!=null&&src!=null) {
			size = ssize;
			if(size<0) {
				size = src.get_size();
			}
			if(buffer instanceof DynamicBuffer) {
				// Grows by only the shortfall: with pos 8, size 10 and 12 bytes held, 6 bytes are
				// appended.
				if(pos+size>buffer.get_size()) {
					int appended_size = pos+size-buffer.get_size();
					boolean appended = ((DynamicBuffer)(buffer)).append(appended_size);
					if(appended==false) {
						return 0;
					}
				}
				Pointer srcptr = src.get_pointer();
				Pointer dstptr = buffer.get_pointer();
				if(srcptr!=null&&dstptr!=null) {
					dstptr.cpyfrom(srcptr, 0, pos, size);
				}
				pos+=size;
			}
			else {
				if(buffer.get_size()>pos) {
					// On overflow of a fixed target the bytes that fit are copied and pos moves
					// past them, but 0 is returned.
					if(buffer.get_size()<pos+size) {
						int fitting_size = buffer.get_size()-pos;
						Pointer srcptr = src.get_pointer();
						Pointer dstptr = buffer.get_pointer();
						if(srcptr!=null&&dstptr!=null) {
							dstptr.cpyfrom(srcptr, 0, pos, fitting_size);
						}
						pos+=fitting_size;
						size = 0;
					}
					else {
						Pointer srcptr = src.get_pointer();
						Pointer dstptr = buffer.get_pointer();
						if(srcptr!=null&&dstptr!=null) {
							dstptr.cpyfrom(srcptr, 0, pos, size);
						}
						pos+=size;
					}
				}
				else {
					size = 0;
				}
			}
		}
		return size;
	}
}
