package com.fenrorio.libio;

import eq.api.Buffer;

public interface Reader
{
	/**
	 * Fills buf from the current position and returns the byte count read; 0 or less at the end.
	 */
	public abstract int read(Buffer buf);
}
