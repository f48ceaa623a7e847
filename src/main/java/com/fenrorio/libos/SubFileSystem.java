package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Iterator;
import eq.api.LinkedList;
import eq.api.PropertyObject;
import eq.api.StringStatic;

/**
 * The part of a file system under one of its directories, as a file system of its own: "/x" here
 * is root + "/x" there.
 */
public class SubFileSystem extends eq.api.Object implements FileSystem
{
	private FileSystem fs = null;
	private java.lang.String root = "";

	/**
	 * A root of "/" (or an empty one) gives fs's paths unchanged.
	 */
	public static final SubFileSystem com_fenrorio_libos_SubFileSystem_create(FileSystem fs, eq.api.String root) {
		var v = new SubFileSystem();
		v.fs = fs;
		v.root = (root==null)?"":Path.com_fenrorio_libos_Path_normalize_path(root).to_strptr().replaceAll("/$", "");
		return v;
	}

	/**
	 * The file system that path lies on, and the path there; FileSystemProxy picks both by path.
	 */
	FileSystem fs(eq.api.String path) {
		return fs;
	}

	eq.api.String p(eq.api.String path) {
		return StringStatic.eq_api_StringStatic_for_strptr(root+Path.com_fenrorio_libos_Path_normalize_path(path).to_strptr());
	}

	/**
	 * The entries fs gives, with the root taken off their paths.
	 */
	public Iterator entries(eq.api.String path) {
		var it = fs(path).entries(p(path));
		if(it==null) {
			return null;
		}
		var v = LinkedList.eq_api_LinkedList_create();
		eq.api.Object o;
		while((o = it.next())!=null) {
			v.add((eq.api.Object)((eq.api.String)o).substring(root.length(), -1));
		}
		return v.iterate();
	}

	public FileInfo stat(eq.api.String path) {
		return fs(path).stat(p(path));
	}

	public SizedReader read(eq.api.String path) {
		return fs(path).read(p(path));
	}

	public Writer write(eq.api.String path) {
		return fs(path).write(p(path));
	}

	public Writer append(eq.api.String path) {
		return fs(path).append(p(path));
	}

	public boolean remove(eq.api.String path) {
		return fs(path).remove(p(path));
	}

	public boolean rename(eq.api.String path, eq.api.String newpath) {
		return fs(path).rename(p(path), p(newpath));
	}

	public boolean touch(eq.api.String path) {
		return fs(path).touch(p(path));
	}

	public boolean create_fifo(eq.api.String path) {
		return fs(path).create_fifo(p(path));
	}

	public boolean create_directory(eq.api.String path) {
		return fs(path).create_directory(p(path));
	}

	public boolean remove_directory(eq.api.String path) {
		return fs(path).remove_directory(p(path));
	}

	public boolean set_properties(eq.api.String path, PropertyObject props) {
		return fs(path).set_properties(p(path), props);
	}

	public eq.api.String get_native_path(eq.api.String path) {
		return fs(path).get_native_path(p(path));
	}
}
