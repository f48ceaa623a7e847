package com.fenrorio.libos;

import com.fenrorio.libio.SizedReader;
import com.fenrorio.libio.Writer;

import eq.api.Buffer;
import eq.api.Iterator;
import eq.api.LinkedList;
import eq.api.PropertyObject;
import eq.api.StringStatic;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.PosixFilePermission;

/**
 * The native file system: paths are those of the device, used through java.io and java.nio.
 * Readers and writers open the file for each call, so none needs closing.
 */
public class FileSystemImpl extends eq.api.Object implements FileSystem
{
	/**
	 * The app's Android context, set when the app starts.
	 */
	public static android.content.Context mycontext = null;

	private static java.io.File f(eq.api.String path) {
		return new java.io.File(path.to_strptr());
	}

	private static byte[] bytes(Buffer buf) {
		return buf.get_pointer().get_native_pointer();
	}

	private static class FileReader extends eq.api.Object implements SizedReader
	{
		private java.io.File file = null;
		private long pos = 0;

		/**
		 * Fills buf as far as the file goes; 0 at the end or on an error.
		 */
		public int read(Buffer buf) {
			int n = 0;
			try(var raf = new java.io.RandomAccessFile(file, "r")) {
				raf.seek(pos);
				int r;
				while(n<buf.get_size()&&(r = raf.read(bytes(buf), n, buf.get_size()-n))>0) {
					n += r;
				}
			}
			catch(java.io.IOException e) {
				return 0;
			}
			pos += n;
			return n;
		}
	}

	private static class FileWriter extends eq.api.Object implements Writer
	{
		private java.io.File file = null;

		/**
		 * Appends to the file; 0 on an error.
		 */
		public int write(Buffer buf, int size) {
			if(buf==null) {
				return 0;
			}
			int n = (size<0)?buf.get_size():size;
			try(var os = new java.io.FileOutputStream(file, true)) {
				os.write(bytes(buf), 0, n);
			}
			catch(java.io.IOException e) {
				return 0;
			}
			return n;
		}
	}

	/**
	 * Opens (creating or, unless append, emptying) the file; null when that fails.
	 */
	private static Writer writer(eq.api.String path, boolean append) {
		var w = new FileWriter();
		w.file = f(path);
		try {
			new java.io.FileOutputStream(w.file, append).close();
		}
		catch(java.io.IOException e) {
			return null;
		}
		return w;
	}

	public Iterator entries(eq.api.String path) {
		var names = f(path).list();
		if(names==null) {
			return null;
		}
		var p = path.to_strptr();
		var v = LinkedList.eq_api_LinkedList_create();
		for(var n : names) {
			v.add((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr(p.endsWith("/") ? p+n : p+"/"+n));
		}
		return v.iterate();
	}

	/**
	 * Null when nothing is there. A link that leads nowhere gives a FileInfo with only the link flag.
	 */
	public FileInfo stat(eq.api.String path) {
		var p = f(path).toPath();
		var v = new FileInfo().set_link(Files.isSymbolicLink(p));
		try {
			var a = Files.readAttributes(p, java.nio.file.attribute.BasicFileAttributes.class);
			int mode = 0;
			for(var pp : Files.getPosixFilePermissions(p)) {
				mode |= 0400>>pp.ordinal();
			}
			v.set_type(a.isDirectory() ? FileInfo.FILE_TYPE_DIR : (a.isRegularFile() ? FileInfo.FILE_TYPE_FILE : FileInfo.FILE_TYPE_UNKNOWN));
			v.set_size(a.size()).set_modify_time(a.lastModifiedTime().toMillis()/1000).set_mode(mode).set_executable(Files.isExecutable(p));
		}
		catch(java.io.IOException|UnsupportedOperationException e) {
			if(v.is_link()==false) {
				return null;
			}
		}
		return v;
	}

	public SizedReader read(eq.api.String path) {
		if(f(path).isFile()==false) {
			return null;
		}
		var v = new FileReader();
		v.file = f(path);
		return v;
	}

	public Writer write(eq.api.String path) {
		return writer(path, false);
	}

	public Writer append(eq.api.String path) {
		return writer(path, true);
	}

	/**
	 * Removes a file or a link, not a directory.
	 */
	public boolean remove(eq.api.String path) {
		var p = f(path).toPath();
		return Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)==false&&f(path).delete();
	}

	public boolean rename(eq.api.String path, eq.api.String newpath) {
		return f(path).renameTo(f(newpath));
	}

	/**
	 * Creates an empty file, or sets the modification time of an existing one to now.
	 */
	public boolean touch(eq.api.String path) {
		var ff = f(path);
		try {
			return ff.createNewFile()||ff.setLastModified(System.currentTimeMillis());
		}
		catch(java.io.IOException e) {
			return false;
		}
	}

	/**
	 * Java has no call that makes a fifo.
	 */
	public boolean create_fifo(eq.api.String path) {
		return false;
	}

	public boolean create_directory(eq.api.String path) {
		return f(path).mkdir();
	}

	public boolean remove_directory(eq.api.String path) {
		return f(path).isDirectory()&&f(path).delete();
	}

	/**
	 * Sets "mode" (Unix permission bits); owners ("uid", "gid") cannot be set from Java.
	 */
	public boolean set_properties(eq.api.String path, PropertyObject props) {
		var key = StringStatic.eq_api_StringStatic_for_strptr("mode");
		if(props==null||props.get(key, null)==null) {
			return false;
		}
		int mode = props.get_int(key, 0);
		var perms = java.util.EnumSet.noneOf(PosixFilePermission.class);
		for(var pp : PosixFilePermission.values()) {
			if((mode&(0400>>pp.ordinal()))!=0) {
				perms.add(pp);
			}
		}
		try {
			Files.setPosixFilePermissions(f(path).toPath(), perms);
		}
		catch(java.io.IOException|UnsupportedOperationException e) {
			return false;
		}
		return true;
	}

	public eq.api.String get_native_path(eq.api.String path) {
		return path;
	}
}
