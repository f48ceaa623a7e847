/*
 * Declares a handle to one file or directory with several groups of operations: naming and
 * navigation (paths, basename, child entry, parent, entry listing), queries on what is there
 * (stat, existence and type checks, extension and pattern matches), byte and text access through
 * readers, writers and line iterators, and changes such as setting the mode, removal, recursive
 * create or delete, and copying with excludes.
 */
package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Collection;
import eq.api.Iterator;

/**
 * A file or directory; FileAdapter gives its derived operations.
 */
public interface File
{
	public abstract eq.api.String get_fenrorio_path();
	public abstract eq.api.String get_native_path();
	public abstract eq.api.String basename();
	public abstract File entry(eq.api.String name);
	public abstract File get_parent();
	public abstract Iterator entries();
	public abstract FileInfo stat();
	public abstract boolean exists();
	public abstract boolean is_file();
	public abstract boolean is_directory();
	public abstract boolean is_link();
	public abstract boolean has_extension(eq.api.String ext);
	public abstract boolean match_pattern(Collection patterns);
	public abstract SizedReader read();
	public abstract Writer write();
	public abstract Writer append();
	public abstract Iterator lines();
	public abstract eq.api.String get_contents_string();
	public abstract boolean set_contents_string(eq.api.String str);
	public abstract boolean set_mode(int mode);
	public abstract boolean remove();
	public abstract boolean delete_recursive();
	public abstract boolean mkdir_recursive();
	public abstract boolean copy_to(File dest, Collection excludes);
}
