package com.fenrorio.libio;

public interface SizedReader extends Reader
{
	public abstract int get_size();
}
