package com.fenrorio.libos;

/**
 * What stat tells of a file. An empty FileInfo (type FILE_TYPE_UNKNOWN) means nothing is there. A
 * link is marked by the link flag, and its type is that of its target.
 */
public class FileInfo extends eq.api.Object
{
	public static final int FILE_TYPE_UNKNOWN = 0;
	public static final int FILE_TYPE_FILE = 1;
	public static final int FILE_TYPE_DIR = 2;

	private File file = null;
	private long size = 0;
	private long modify_time = 0;
	private int mode = 0;
	private boolean executable = false;
	private int type = FILE_TYPE_UNKNOWN;
	private boolean link = false;

	public static final FileInfo com_fenrorio_libos_FileInfo_for_file(File file) {
		return new FileInfo().set_file(file);
	}

	public boolean is_file() {
		return type==FILE_TYPE_FILE;
	}

	public boolean is_directory() {
		return type==FILE_TYPE_DIR;
	}

	public boolean is_link() {
		return link;
	}

	public final FileInfo set_file(File v) {
		file = v;
		return this;
	}

	public final FileInfo set_size(long v) {
		size = v;
		return this;
	}

	public final long get_size() {
		return size;
	}

	/**
	 * In seconds since 1970.
	 */
	public final FileInfo set_modify_time(long v) {
		modify_time = v;
		return this;
	}

	public final long get_modify_time() {
		return modify_time;
	}

	/**
	 * Unix permission bits (0755...), 0 when not known.
	 */
	public final FileInfo set_mode(int v) {
		mode = v;
		return this;
	}

	public final int get_mode() {
		return mode;
	}

	public final FileInfo set_executable(boolean v) {
		executable = v;
		return this;
	}

	public final boolean get_executable() {
		return executable;
	}

	public final FileInfo set_type(int v) {
		type = v;
		return this;
	}

	public final FileInfo set_link(boolean v) {
		link = v;
		return this;
	}
}
