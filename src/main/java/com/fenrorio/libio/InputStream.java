package com.fenrorio.libio;

import eq.api.Buffer;
import eq.api.DynamicBufferStatic;
import eq.api.StringStatic;

/**
 * Reads lines from a reader through a buffer of the given size.
 */
public class InputStream extends eq.api.Object
{
	private Reader reader = null;
	private Buffer buffer = null;
	private byte[] data = null;
	private int pos = 0;
	private int len = 0;

	/**
	 * A null reader gives null.
	 */
	public static final InputStream com_fenrorio_libio_InputStream_create(Reader reader, int bufsize) {
		if(reader==null) {
			return null;
		}
		InputStream v = new InputStream();
		v.reader = reader;
		v.buffer = (Buffer)DynamicBufferStatic.eq_api_DynamicBufferStatic_create(bufsize<1 ? 1024 : bufsize);
		return v;
	}

	/**
	 * Returns the next line without its "\n" (or "\r\n"), decoded as UTF-8. A last line without
	 * a newline is returned too; null at the end.
	 */
	public eq.api.String readline() {
		var line = new java.io.ByteArrayOutputStream();
		boolean any = false;
		while(true) {
			if(pos>=len) {
				len = reader.read(buffer);
				data = buffer.get_pointer().get_native_pointer();
				pos = 0;
				if(len<1) {
					len = 0;
					break;
				}
			}
			any = true;
			byte b = data[pos++];
			if(b=='\n') {
				break;
			}
			line.write(b);
		}
		if(any==false) {
			return null;
		}
		var s = new java.lang.String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
		if(s.endsWith("\r")) {
			s = s.substring(0, s.length()-1);
		}
		return StringStatic.eq_api_StringStatic_for_strptr(s);
	}
}
