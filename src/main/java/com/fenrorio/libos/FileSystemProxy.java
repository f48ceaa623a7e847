package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Iterator;
import eq.api.PropertyObject;
import eq.api.StringStatic;

/**
 * The Fenrorio name space over the native file system: "/native/x" is the device's "/x", "/tmp"
 * its temporary directory, "/my" the user's directory (the app's files on Android) and "/app" the
 * app's directory; other paths are native paths as they are. FileSystemFile resolves a path to
 * the file system it lies on and the path there, so the calls of this one are seldom used.
 */
public class FileSystemProxy extends eq.api.Object implements FileSystem
{
	private static final FileSystemImpl impl = new FileSystemImpl();
	// One file system per directory, so files on the same one share it (FileSystemFile.is_same)
	private static final java.util.concurrent.ConcurrentHashMap<java.lang.String, FileSystem> subs = new java.util.concurrent.ConcurrentHashMap<java.lang.String, FileSystem>();

	private static java.lang.String top(eq.api.String path) {
		var s = Path.com_fenrorio_libos_Path_normalize_path(path).to_strptr();
		int i = s.indexOf('/', 1);
		return (i<0)?s:s.substring(0, i);
	}

	private static java.lang.String dir(java.lang.String top) {
		var c = FileSystemImpl.mycontext;
		switch(top) {
			case "/native": return "/";
			case "/tmp": return (c!=null)?c.getCacheDir().getPath():System.getProperty("java.io.tmpdir");
			case "/my": return (c!=null)?c.getFilesDir().getPath():System.getProperty("user.home");
			case "/app": return (c!=null)?c.getApplicationInfo().dataDir:System.getProperty("user.dir");
		}
		return null;
	}

	public FileSystem get_filesystem_for_path(eq.api.String path) {
		var d = (path==null)?null:dir(top(path));
		if(d==null) {
			return impl;
		}
		return subs.computeIfAbsent(d, k -> SubFileSystem.com_fenrorio_libos_SubFileSystem_create(impl, Path.com_fenrorio_libos_Path_from_native_notation(StringStatic.eq_api_StringStatic_for_strptr(k))));
	}

	/**
	 * The path on get_filesystem_for_path(path): "/tmp/a/b" gives "/a/b", "/tmp" gives "/".
	 */
	public eq.api.String filesystem_relative_path(eq.api.String path) {
		if(path==null||dir(top(path))==null) {
			return path;
		}
		var s = Path.com_fenrorio_libos_Path_normalize_path(path).to_strptr().substring(top(path).length());
		return StringStatic.eq_api_StringStatic_for_strptr(s.isEmpty() ? "/" : s);
	}

	private eq.api.String rp(eq.api.String path) {
		return filesystem_relative_path(path);
	}

	private FileSystem fs(eq.api.String path) {
		return get_filesystem_for_path(path);
	}

	public Iterator entries(eq.api.String path) {
		return fs(path).entries(rp(path));
	}

	public FileInfo stat(eq.api.String path) {
		return fs(path).stat(rp(path));
	}

	public SizedReader read(eq.api.String path) {
		return fs(path).read(rp(path));
	}

	public Writer write(eq.api.String path) {
		return fs(path).write(rp(path));
	}

	public Writer append(eq.api.String path) {
		return fs(path).append(rp(path));
	}

	public boolean remove(eq.api.String path) {
		return fs(path).remove(rp(path));
	}

	public boolean rename(eq.api.String path, eq.api.String newpath) {
		return fs(path).rename(rp(path), rp(newpath));
	}

	public boolean touch(eq.api.String path) {
		return fs(path).touch(rp(path));
	}

	public boolean create_fifo(eq.api.String path) {
		return fs(path).create_fifo(rp(path));
	}

	public boolean create_directory(eq.api.String path) {
		return fs(path).create_directory(rp(path));
	}

	public boolean remove_directory(eq.api.String path) {
		return fs(path).remove_directory(rp(path));
	}

	public boolean set_properties(eq.api.String path, PropertyObject props) {
		return fs(path).set_properties(rp(path), props);
	}

	public eq.api.String get_native_path(eq.api.String path) {
		return fs(path).get_native_path(rp(path));
	}
}
