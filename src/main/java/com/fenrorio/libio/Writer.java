package com.fenrorio.libio;

import eq.api.Buffer;

public interface Writer
{
	/**
	 * Writes the first size bytes of buf (all of it when size is negative) and returns the byte
	 * count written.
	 */
	public abstract int write(Buffer buf, int size);
}
