/*
 * Static helpers that turn Fenrorio-namespace or native path strings into File objects. They also
 * hold a process-wide flag that FileSystemFile.to_string reads to choose between full paths and
 * base names. Relative paths are resolved through a given base directory's entry(), or made
 * absolute when no base is given.
 */
package com.fenrorio.libos;

import eq.api.StringStatic;

public class FileStatic
{
	/**
	 * Shared by every file: true makes to_string print full paths, false only base names.
	 */
	private static boolean full_path_to_string = true;

	public static final boolean com_fenrorio_libos_FileStatic_get_full_path_to_string() {
		return(FileStatic.full_path_to_string);
	}

	public static final void com_fenrorio_libos_FileStatic_set_full_path_to_string(boolean a) {
		FileStatic.full_path_to_string = a;
	}

	public static final File com_fenrorio_libos_FileStatic_for_fenrorio_path(eq.api.String path, File relativeto) {
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)path)) {
			return(null);
		}
		// A relative path with a base becomes an entry of that base. Every other path goes to the
		// default filesystem, where is_absolute false lets Path make relative ones absolute.
		if(path.has_prefix(StringStatic.eq_api_StringStatic_for_strptr("/"))==false) {
			if(relativeto != null) {
				return(relativeto.entry(path));
			}
		}
		return(FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(path, FileSystemStatic.com_fenrorio_libos_FileSystemStatic_instance(), false));
	}

	public static final File com_fenrorio_libos_FileStatic_for_temporary_directory() {
		return(com_fenrorio_libos_FileStatic_for_fenrorio_path(StringStatic.eq_api_StringStatic_for_strptr("/tmp"), null));
	}

	public static final File com_fenrorio_libos_FileStatic_for_home_directory() {
		return(com_fenrorio_libos_FileStatic_for_fenrorio_path(StringStatic.eq_api_StringStatic_for_strptr("/my"), null));
	}

	public static final File com_fenrorio_libos_FileStatic_for_app_directory() {
		return(com_fenrorio_libos_FileStatic_for_fenrorio_path(StringStatic.eq_api_StringStatic_for_strptr("/app"), null));
	}

	public static final File com_fenrorio_libos_FileStatic_for_native_path(eq.api.String path, File relativeto) {
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)path)) {
			return(null);
		}
		// "(eq)/..." denotes an Fenrorio path given in native form
		if(path.has_prefix(StringStatic.eq_api_StringStatic_for_strptr("(eq)/"))) {
			// The "(eq)" marker is four characters, so substring(4) keeps the slash: "(eq)/my/doc"
			// yields "/my/doc". This is the form FileSystemFile.to_string falls back to.
			return(FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(path.substring(4, -1), FileSystemStatic.com_fenrorio_libos_FileSystemStatic_instance(), true));
		}
		// Any other path is first converted from native notation, and an empty result yields null.
		eq.api.String pp = Path.com_fenrorio_libos_Path_from_native_notation(path);
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)pp)) {
			return(null);
		}
		if(pp.has_prefix(StringStatic.eq_api_StringStatic_for_strptr("/"))==false) {
			if(relativeto != null) {
				return(relativeto.entry(pp));
			}
			pp = Path.com_fenrorio_libos_Path_absolute_path(pp, null);
		}
		else {
			// Absolute native paths live under "/native" in the Fenrorio namespace, e.g. "/usr/bin"
			// becomes "/native/usr/bin".
			pp = StringStatic.eq_api_StringStatic_for_strptr("/native").append(pp);
		}
		return(FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(pp, FileSystemStatic.com_fenrorio_libos_FileSystemStatic_instance(), true));
	}
}
