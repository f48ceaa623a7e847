package com.fenrorio.libos;

import eq.api.StringStatic;

/**
 * The Fenrorio name space over the native file system: "/native/x" is the device's "/x", "/tmp"
 * its temporary directory, "/my" the user's directory (the app's files on Android) and "/app" the
 * app's directory; other paths are native paths as they are. FileSystemFile resolves a path to
 * the file system it lies on and the path there, so the calls of this one (those of SubFileSystem
 * over the file system and path picked for each path) are seldom used.
 */
public class FileSystemProxy extends SubFileSystem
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

	FileSystem fs(eq.api.String path) {
		return get_filesystem_for_path(path);
	}

	eq.api.String p(eq.api.String path) {
		return filesystem_relative_path(path);
	}
}
