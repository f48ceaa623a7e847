package com.fenrorio.libio;

import eq.api.StringStatic;

public class OutputStream extends eq.api.Object
{
	private Writer writer = null;

	/**
	 * A null writer gives null.
	 */
	public static final OutputStream com_fenrorio_libio_OutputStream_create(Writer writer) {
		if(writer==null) {
			return null;
		}
		OutputStream v = new OutputStream();
		v.writer = writer;
		return v;
	}

	/**
	 * Writes str as UTF-8 followed by "\n"; false unless all of it was written.
	 */
	public boolean println(eq.api.String str) {
		var buf = StringStatic.eq_api_StringStatic_for_strptr((str==null ? "" : str.to_strptr())+"\n").to_utf8_buffer(false);
		return writer.write(buf, buf.get_size())==buf.get_size();
	}
}
