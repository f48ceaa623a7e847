package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Iterator;
import eq.api.PropertyObject;

/**
 * A tree of files addressed by absolute '/' paths. entries() yields the paths (not the names) of
 * a directory's entries. Failures give null or false.
 */
public interface FileSystem
{
	public abstract Iterator entries(eq.api.String path);
	public abstract FileInfo stat(eq.api.String path);
	public abstract SizedReader read(eq.api.String path);
	public abstract Writer write(eq.api.String path);
	public abstract Writer append(eq.api.String path);
	public abstract boolean remove(eq.api.String path);
	public abstract boolean rename(eq.api.String path, eq.api.String newpath);
	public abstract boolean touch(eq.api.String path);
	public abstract boolean create_fifo(eq.api.String path);
	public abstract boolean create_directory(eq.api.String path);
	public abstract boolean remove_directory(eq.api.String path);
	public abstract boolean set_properties(eq.api.String path, PropertyObject props);
	public abstract eq.api.String get_native_path(eq.api.String path);
}
