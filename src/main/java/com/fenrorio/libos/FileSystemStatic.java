package com.fenrorio.libos;

public class FileSystemStatic
{
	private static final FileSystem instance = new FileSystemProxy();

	/**
	 * The Fenrorio name space (see FileSystemProxy).
	 */
	public static final FileSystem com_fenrorio_libos_FileSystemStatic_instance() {
		return instance;
	}
}
