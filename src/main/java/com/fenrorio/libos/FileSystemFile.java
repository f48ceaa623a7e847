/*
 * Represents one file as a filesystem plus a path on it, and forwards each file operation to that
 * filesystem using a lazily normalized path. The factory resolves the filesystem and path, records
 * the Fenrorio path, then swaps a proxy filesystem for the one backing the path. Child, parent and
 * listed entries are built through the same factory, each with its own Fenrorio path derived from
 * this one. Most operations return null, false or an empty FileInfo when no filesystem is set.
 */
package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Iterator;
import eq.api.PropertyObject;
import eq.api.StringStatic;
import eq.api.Stringable;

/**
 * A File made of a filesystem and a path on it. After proxy removal, path is relative to fs, while
 * eqelapath keeps the full Fenrorio path.
 */
public class FileSystemFile extends FileAdapter
{
	private FileSystem fs = null;
	private eq.api.String path = null;
	private eq.api.String eqelapath = null;
	/**
	 * Cache of the normalized form of path; it must be reset whenever path changes, as move does.
	 */
	private eq.api.String normalized_path = null;

	public FileSystemFile() {
	}

	public static final File com_fenrorio_libos_FileSystemFile_instance(eq.api.String path, FileSystem filesystem, boolean is_absolute) {
		FileSystemFile file = new FileSystemFile();
		FileSystem fs = filesystem;
		// A null filesystem falls back to the default shared instance.
		if(fs == null) {
			fs = FileSystemStatic.com_fenrorio_libos_FileSystemStatic_instance();
		}
		file.set_fs(fs);
		if(is_absolute) {
			file.set_path(path);
		}
		else {
			// With is_absolute false, the path is made absolute through Path with no base.
			file.set_path(Path.com_fenrorio_libos_Path_absolute_path(path, null));
		}
		// Fenrorio path is recorded before remove_fs_proxy rewrites path, so it keeps the full
		// namespace path.
		file.set_eqelapath(file.get_path());
		file.remove_fs_proxy();
		return((File)file);
	}

	public final eq.api.String get_normalized_path() {
		if(this.normalized_path == null) {
			this.normalized_path = Path.com_fenrorio_libos_Path_normalize_path(this.path);
		}
		return(this.normalized_path);
	}

	// Resolve a proxy filesystem to the real one backing this path
	public final void remove_fs_proxy() {
		// Only a FileSystemProxy with a known path is rewritten: fs and path are replaced by the
		// backing filesystem and the path relative to it.
		FileSystemProxy fsp = this.fs instanceof FileSystemProxy ? (FileSystemProxy)this.fs : null;
		if(fsp != null) {
			if(this.path != null) {
				this.fs = fsp.get_filesystem_for_path(this.path);
				this.path = fsp.filesystem_relative_path(this.path);
			}
		}
	}

	public eq.api.String get_fenrorio_path() {
		return(this.eqelapath);
	}

	public File entry(eq.api.String name) {
		eq.api.String p = this.path;
		if(p == null) {
			p = StringStatic.eq_api_StringStatic_for_strptr("");
		}
		// At the root, "/" is joined directly to avoid a double slash; elsewhere "/a" and "b" give
		// "/a/b". In both cases the Fenrorio path is then overridden with name resolved against
		// this file's Fenrorio path, because the factory would have recorded the
		// filesystem-relative one.
		if(StringStatic.eq_api_StringStatic_for_strptr("/").equals((eq.api.Object)p)) {
			return((File)((FileSystemFile)FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("/%s").printf().add((eq.api.Object)name)).to_string(), this.fs, false)).set_eqelapath(Path.com_fenrorio_libos_Path_absolute_path(name, this.eqelapath)));
		}
		return((File)((FileSystemFile)FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s/%s").printf().add((eq.api.Object)p).add((eq.api.Object)name)).to_string(), this.fs, false)).set_eqelapath(Path.com_fenrorio_libos_Path_absolute_path(name, this.eqelapath)));
	}

	public File as_executable() {
		return((File)this);
	}

	public eq.api.String to_string() {
		eq.api.String result = null;
		// With the global flag off, only the base name is shown. When no native path exists, the
		// Fenrorio path is prefixed with "(eq)", a form that FileStatic.for_native_path maps back
		// to the same Fenrorio path.
		if(FileStatic.com_fenrorio_libos_FileStatic_get_full_path_to_string()==false) {
			result = Path.com_fenrorio_libos_Path_basename(this.path);
		}
		else {
			result = this.get_native_path();
			if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)result)) {
				result = StringStatic.eq_api_StringStatic_for_strptr("(eq)").append(this.eqelapath);
			}
		}
		return(result);
	}

	public final FileSystem as_filesystem() {
		// The returned filesystem is rooted at this file's path on its filesystem.
		return((FileSystem)SubFileSystem.com_fenrorio_libos_SubFileSystem_create(this.fs, this.path));
	}

	public final FileSystem get_filesystem() {
		return(this.fs);
	}

	public final eq.api.String get_name() {
		return(Path.com_fenrorio_libos_Path_basename(this.path));
	}

	public File get_parent() {
		// An empty path and the root have no parent; otherwise both path and Fenrorio path lose
		// their last component.
		if(this.path == null || this.path.get_length() < 1) {
			return(null);
		}
		if(StringStatic.eq_api_StringStatic_for_strptr("/").equals((eq.api.Object)this.path)) {
			return(null);
		}
		return((File)((FileSystemFile)FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(Path.com_fenrorio_libos_Path_dirname(this.path), this.fs, true)).set_eqelapath(Path.com_fenrorio_libos_Path_dirname(this.eqelapath)));
	}

	public Iterator entries() {
		if(this.fs == null) {
			return(null);
		}
		// The wrapper receives this directory's Fenrorio path, so each listed entry gets a
		// Fenrorio path built from this directory and its base name.
		EntryIteratorWrapper v = EntryIteratorWrapper.com_fenrorio_libos_FileSystemFile_EntryIteratorWrapper_create(this.fs, this.fs.entries(this.get_normalized_path()));
		v.dir = this.eqelapath;
		return((Iterator)v);
	}

	public boolean remove() {
		if(this.fs==null || this.fs.remove(this.get_normalized_path())==false) {
			return(false);
		}
		return(true);
	}

	public boolean move(File dest, boolean replace) {
		// dest's path on its filesystem is used, so dest must be on this one (checked before dest is
		// deleted).
		FileSystemFile df = dest instanceof FileSystemFile ? (FileSystemFile)dest : null;
		if(this.fs == null || df == null || df.get_fs() != this.fs) {
			return(false);
		}
		// An existing destination is deleted only when replace is true, and the move is refused if
		// that deletion fails.
		if(dest==null || (dest.exists() && (replace==false || dest.delete_recursive()==false))) {
			return(false);
		}
		eq.api.String newpath = df.get_path();
		// Both source and destination are passed to rename in normalized form.
		if(this.fs.rename(this.get_normalized_path(), Path.com_fenrorio_libos_Path_normalize_path(newpath))==false) {
			return(false);
		}
		// The file now refers to the new location; the caches are cleared so the normalized path and
		// the name are recomputed.
		this.path = newpath;
		this.eqelapath = df.get_fenrorio_path();
		this.normalized_path = null;
		this._basename = null;
		return(true);
	}

	public boolean touch() {
		if(this.fs == null) {
			return(false);
		}
		return(this.fs.touch(this.get_normalized_path()));
	}

	public SizedReader read() {
		if(this.fs == null) {
			return(null);
		}
		return(this.fs.read(this.get_normalized_path()));
	}

	public Writer write() {
		if(this.fs == null) {
			return(null);
		}
		return(this.fs.write(this.get_normalized_path()));
	}

	public Writer append() {
		if(this.fs == null) {
			return(null);
		}
		return(this.fs.append(this.get_normalized_path()));
	}

	public boolean set_mode(int mode) {
		return(this.fs.set_properties(this.get_normalized_path(), new PropertyObject().set_int(StringStatic.eq_api_StringStatic_for_strptr("mode"), mode)));
	}

	public boolean set_owner_user(int uid) {
		return(this.fs.set_properties(this.get_normalized_path(), new PropertyObject().set_int(StringStatic.eq_api_StringStatic_for_strptr("uid"), uid)));
	}

	public boolean set_owner_group(int gid) {
		return(this.fs.set_properties(this.get_normalized_path(), new PropertyObject().set_int(StringStatic.eq_api_StringStatic_for_strptr("gid"), gid)));
	}

	public FileInfo stat() {
		if(this.fs == null) {
			// A missing filesystem or a failed stat gives an empty FileInfo, so callers always get
			// an object; a successful result is linked back to this file.
			return(new FileInfo());
		}
		FileInfo ss = this.fs.stat(this.get_normalized_path());
		if(ss == null) {
			return(new FileInfo());
		}
		return(ss.set_file((File)this));
	}

	public boolean create_fifo() {
		if(this.fs == null) {
			return(false);
		}
		return(this.fs.create_fifo(this.get_normalized_path()));
	}

	public boolean create_directory() {
		if(this.fs == null) {
			return(false);
		}
		return(this.fs.create_directory(this.get_normalized_path()));
	}

	public boolean remove_directory() {
		if(this.fs == null) {
			return(false);
		}
		return(this.fs.remove_directory(this.get_normalized_path()));
	}

	public eq.api.String get_native_path() {
		if(this.fs == null) {
			return(null);
		}
		return(this.fs.get_native_path(this.get_normalized_path()));
	}

	public boolean is_same(File af) {
		FileSystemFile f = af instanceof FileSystemFile ? (FileSystemFile)af : null;
		if(f == null) {
			return(false);
		}
		// Files count as the same only on the same filesystem instance with equal filesystem
		// paths, or when both paths are null; Fenrorio paths are not compared.
		if(f.get_fs()!=this.get_fs()) {
			return(false);
		}
		eq.api.String fpath = f.get_path();
		eq.api.String thispath = this.get_path();
		if(fpath == null && thispath == null) {
			return(true);
		}
		if(fpath != null && fpath.equals((eq.api.Object)thispath)) {
			return(true);
		}
		return(false);
	}

	public final FileSystemFile set_fs(FileSystem value) {
		this.fs = value;
		return(this);
	}

	public final FileSystem get_fs() {
		return(this.fs);
	}

	public final FileSystemFile set_path(eq.api.String value) {
		this.path = value;
		return(this);
	}

	public final eq.api.String get_path() {
		return(this.path);
	}

	public final FileSystemFile set_eqelapath(eq.api.String value) {
		this.eqelapath = value;
		return(this);
	}

	public final eq.api.String get_eqelapath() {
		return(this.eqelapath);
	}

	// Turns the path names listed by a filesystem into File objects
	private static class EntryIteratorWrapper extends eq.api.Object implements Iterator
	{
		private FileSystem fs = null;
		private Iterator it = null;
		/**
		 * Fenrorio path of the listed directory, set by entries() after creation.
		 */
		private eq.api.String dir = null;

		public EntryIteratorWrapper() {
		}

		public static final EntryIteratorWrapper com_fenrorio_libos_FileSystemFile_EntryIteratorWrapper_create(FileSystem fs, Iterator it) {
			EntryIteratorWrapper wrapper = new EntryIteratorWrapper();
			wrapper.fs = fs;
			wrapper.it = it;
			return(wrapper);
		}

		public eq.api.Object next() {
			if(this.it == null || this.fs == null) {
				return(null);
			}
			// Any item that is not a string is treated as the end and yields null.
			eq.api.Object o = this.it.next();
			eq.api.String n = o instanceof eq.api.String ? (eq.api.String)o : null;
			if(n == null) {
				return(null);
			}
			// Each name is taken as an absolute path on fs. Its Fenrorio path is the base name of
			// n resolved against dir, so only the last component of n carries over.
			return((eq.api.Object)((FileSystemFile)FileSystemFile.com_fenrorio_libos_FileSystemFile_instance(n, this.fs, true)).set_eqelapath(Path.com_fenrorio_libos_Path_absolute_path(Path.com_fenrorio_libos_Path_basename(n), this.dir)));
		}
	}
}
