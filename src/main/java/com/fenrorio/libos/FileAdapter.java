/*
 * Supplies generic file operations on top of a set of primitives. Here entry, read, write, append,
 * remove, move, entries, create_directory, remove_directory, set_mode and get_fenrorio_path return
 * null or false, and stat wraps the file in a FileInfo. The composite operations reach the file
 * system only through those primitives and stat, so their results follow whatever the primitives
 * yield. Those operations cover existence checks, recursive delete and mkdir, copying, comparing,
 * content reads and writes, and line iteration. Name helpers derive from the basename of
 * get_fenrorio_path.
 */
package com.fenrorio.libos;

import com.fenrorio.libio.InputStream;
import com.fenrorio.libio.Reader;
import com.fenrorio.libio.SizedReader;

import eq.api.Buffer;
import eq.api.Collection;
import eq.api.DynamicBufferStatic;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.Log;
import eq.api.Pointer;
import eq.api.String;
import eq.api.StringStatic;
import eq.api.Stringable;

public class FileAdapter extends eq.api.Object implements Stringable, File
{
	/**
	 * Yields one line per next call; once readline returns null it drops the stream, so every
	 * later call returns null without reading.
	 */
	private static class LineReaderIterator extends eq.api.Object implements Iterator
	{
		private InputStream inputstream = null;

		public eq.api.Object next() {
			if(inputstream==null) {
				return null;
			}
			var r = inputstream.readline();
			if(r==null) {
				inputstream = null;
			}
			return (eq.api.Object)r;
		}

		public final LineReaderIterator set_inputstream(InputStream v) {
			inputstream = v;
			return this;
		}

		public final InputStream get_inputstream() {
			return inputstream;
		}
	}

	String _basename = null;

	public String get_fenrorio_path() {
		return null;
	}

	public File entry(String name) {
		return null;
	}

	public String to_string() {
		return null;
	}

	public File get_parent() {
		return null;
	}

	public Iterator entries() {
		return null;
	}

	public boolean remove() {
		return false;
	}

	public boolean move(File dest, boolean replace) {
		return false;
	}

	public com.fenrorio.libio.SizedReader read() {
		return null;
	}

	public com.fenrorio.libio.Writer write() {
		return null;
	}

	public com.fenrorio.libio.Writer append() {
		return null;
	}

	public boolean set_mode(int mode) {
		return false;
	}

	public boolean set_owner_user(int uid) {
		return false;
	}

	public boolean set_owner_group(int gid) {
		return false;
	}

	public FileInfo stat() {
		return FileInfo.com_fenrorio_libos_FileInfo_for_file(this);
	}

	public boolean create_fifo() {
		return false;
	}

	public boolean create_directory() {
		return false;
	}

	public boolean remove_directory() {
		return false;
	}

	public boolean touch() {
		return false;
	}

	public File as_executable() {
		return this;
	}

	public String get_native_path() {
		return null;
	}

	public boolean is_same(File af) {
		return false;
	}

	public File get_sibling(String name) {
		var pp = get_parent();
		return ((pp==null)?null:(pp.entry(name)));
	}

	/**
	 * An empty extension matches any file; otherwise ext must equal extension() exactly.
	 */
	public boolean has_extension(String ext) {
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)ext)) {
			return true;
		}
		return ext.equals((eq.api.Object)extension());
	}

	public String extension() {
		return Path.com_fenrorio_libos_Path_extension(basename());
	}

	public String strip_extension() {
		return Path.com_fenrorio_libos_Path_strip_extension(basename());
	}

	/**
	 * Only a plain new name is accepted. Null, a name containing '/', or the current basename
	 * returns false before anything moves. The target is a sibling in the same parent.
	 */
	public boolean rename(String newname, boolean replace) {
		if(newname==null||newname.chr('/')>=0) {
			return false;
		}
		if(newname.equals((eq.api.Object)basename())) {
			return false;
		}
		var pp = get_parent();
		if(pp==null) {
			return false;
		}
		var dp = pp.entry(newname);
		return move(dp, replace);
	}

	public int get_size() {
		int v = 0;
		var st = stat();
		if(st!=null) {
			v = (int)st.get_size();
		}
		return v;
	}

	/**
	 * Counts as existing only if stat reports a file, directory or link.
	 */
	public boolean exists() {
		var s = stat();
		return s!=null&&(s.is_file()||s.is_directory()||s.is_link());
	}

	public boolean is_executable() {
		var st = stat();
		return st!=null&&st.is_file()==true&&st.get_executable();
	}

	public boolean is_file() {
		var st = stat();
		if(st==null) {
			return false;
		}
		return st.is_file();
	}

	public boolean is_directory() {
		var st = stat();
		if(st==null) {
			return false;
		}
		return st.is_directory();
	}

	public boolean is_link() {
		var st = stat();
		if(st==null) {
			return false;
		}
		return st.is_link();
	}

	/**
	 * Directories that are not links are emptied depth first and then removed; anything else goes
	 * through remove. Returns at the first failing child, leaving earlier children deleted. A null
	 * stat counts as success.
	 */
	public boolean delete_recursive() {
		boolean v = true;
		var finfo = stat();
		if(finfo!=null) {
			if(finfo.is_directory()&&finfo.is_link()==false) {
				// The do/while(false) block lets a missing iterator break straight through to
				// removing the directory.
				do {
					var entry_iterator = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)entries());
					if(entry_iterator==null) {
						break;
					}
					eq.api.Object entry_object;
					while((entry_object = entry_iterator.next())!=null) {
						if(entry_object instanceof File) {
							var f = ((File)(entry_object));
							if(f.delete_recursive()==false) {
								return false;
							}
						}
					}
				} while(false);
				v = remove_directory();
			}
			else {
				v = remove();
			}
		}
		return v;
	}

	/**
	 * Creates missing parents first, from the top down; the pp != this test ends the recursion
	 * where a file is its own parent.
	 */
	public boolean mkdir_recursive() {
		if(is_directory()==false) {
			var pp = get_parent();
			if(pp!=null&&pp!=this) {
				if(pp.mkdir_recursive()==false) {
					return false;
				}
			}
			if(create_directory()==false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies in 16384-byte chunks until read returns 0 or less, and any chunk the writer takes
	 * only in part fails the call. A missing writer or buffer also fails, and every failure is
	 * logged with the file name.
	 */
	public boolean write_from_reader(Reader reader, boolean append) {
		boolean v = false;
		if(reader==null) {
			return false;
		}
		var writer = (append==true)?append():write();
		if(writer!=null) {
			do {
				var buf = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(16384);
				if(buf==null) {
					break;
				}
				v = true;
				int n;
				for(; (n = reader.read((Buffer)buf))>0; ) {
					if(writer.write((Buffer)buf, n)!=n) {
						v = false;
						break;
					}
				}
			} while(false);
		}
		if(v==false) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Failed to write file: `%s'").printf().add((eq.api.Object)to_string()), null);
		}
		return v;
	}

	// Patterns match the whole name, or use a leading or trailing '*' as wildcard
	public boolean match_pattern(Collection patterns) {
		// A null collection matches nothing, and non-string entries are skipped.
		if(patterns==null) {
			return false;
		}
		var filename = basename();
		do {
			var pattern_iterator = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)patterns);
			if(pattern_iterator==null) {
				break;
			}
			eq.api.Object pattern_object;
			while((pattern_object = pattern_iterator.next())!=null) {
				if(pattern_object instanceof String) {
					var pattern = ((String)(pattern_object));
					if(pattern.equals((eq.api.Object)filename)==true) {
						return true;
					}
					if(pattern.has_prefix(StringStatic.eq_api_StringStatic_for_strptr("*"))==true) {
						if(filename.has_suffix(pattern.substring(1, -1))==true) {
							return true;
						}
					}
					// Example: pattern "log*" becomes prefix "log", so a file named "log1.txt"
					// matches.
					if(pattern.has_suffix(StringStatic.eq_api_StringStatic_for_strptr("*"))==true) {
						if(filename.has_prefix(pattern.substring(0, pattern.get_length()-1))==true) {
							return true;
						}
					}
				}
			}
		} while(false);
		return false;
	}

	/**
	 * Only regular files and directories are copied; anything else returns false.
	 */
	public boolean copy_to(File dest, Collection excludes) {
		if(is_file()) {
			return copy_file_to(dest, excludes);
		}
		if(is_directory()) {
			return copy_directory_to(dest, excludes);
		}
		return false;
	}

	private final boolean copy_file_to(File dest, Collection excludes) {
		boolean v = false;
		if(dest==null) {
			return false;
		}
		// An excluded file or a copy onto itself counts as done and returns true without writing.
		if(match_pattern(excludes)) {
			return true;
		}
		if(is_same(dest)) {
			return true;
		}
		var reader = read();
		var writer = dest.write();
		if(reader!=null&&writer!=null) {
			do {
				var buf = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(16384);
				if(buf==null) {
					break;
				}
				v = true;
				int n;
				for(; (n = ((Reader)reader).read((Buffer)buf))>0; ) {
					if(writer.write((Buffer)buf, n)!=n) {
						v = false;
						break;
					}
				}
			} while(false);
		}
		// After a full copy, the source mode is applied to dest when non-zero; failing that is
		// only logged, and the copy still returns true.
		if(v==false) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Failed to copy: `%s' -> `%s'").printf().add((eq.api.Object)to_string()).add((eq.api.Object)((Stringable)dest).to_string()), null);
		}
		else {
			var fi = stat();
			if(fi!=null&&fi.get_mode()!=0) {
				if(dest.set_mode(fi.get_mode())==false) {
					Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("FAILED to set file mode for `%s'").printf().add((eq.api.Object)((Stringable)dest).to_string()), null);
				}
			}
		}
		return v;
	}

	/**
	 * Makes dest first, then copies each child to the entry of the same name, skipping children
	 * that match excludes. Nested copies get null excludes, so patterns apply only to direct
	 * children. Stops at the first failed child.
	 */
	private final boolean copy_directory_to(File dest, Collection excludes) {
		boolean v = true;
		if(dest==null) {
			return false;
		}
		if(dest.is_directory()==false) {
			if(dest.mkdir_recursive()==false) {
				return false;
			}
		}
		do {
			var entry_iterator = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)entries());
			if(entry_iterator==null) {
				break;
			}
			eq.api.Object entry_object;
			while((entry_object = entry_iterator.next())!=null) {
				if(entry_object instanceof File) {
					var p = ((File)(entry_object));
					if(p.match_pattern(excludes)) {
						continue;
					}
					if(p.copy_to(dest.entry(p.basename()), null)==false) {
						v = false;
						break;
					}
				}
			}
		} while(false);
		return v;
	}

	/**
	 * A null file ranks this one as newer. A missing stat counts as time 0, and times are narrowed
	 * to int before the -1, 0 or 1 comparison.
	 */
	public int compare_modification_time(File bf) {
		if(bf==null) {
			return 1;
		}
		var sa = stat();
		var sb = bf.stat();
		int ta = 0;
		int tb = 0;
		if(sa!=null) {
			ta = (int)sa.get_modify_time();
		}
		if(sb!=null) {
			tb = (int)sb.get_modify_time();
		}
		if(ta==tb) {
			return 0;
		}
		else if(ta<tb) {
			return -1;
		}
		else if(ta>tb) {
			return 1;
		}
		return 0;
	}

	public boolean is_newer_than(File bf) {
		return compare_modification_time(bf)>0;
	}

	public boolean is_older_than(File bf) {
		return compare_modification_time(bf)<0;
	}

	public String dirname() {
		var pp = get_parent();
		return (pp!=null)?(((Stringable)pp).to_string()):((String)null);
	}

	/**
	 * Computed from get_fenrorio_path() and cached until the file moves.
	 */
	public String basename() {
		if(_basename==null) {
			_basename = Path.com_fenrorio_libos_Path_basename(get_fenrorio_path());
		}
		return _basename;
	}

	public String idname() {
		return Path.com_fenrorio_libos_Path_strip_extension(basename());
	}

	/**
	 * Reads both files side by side in 1024-byte chunks, and each pair of reads must return the
	 * same count and bytes. The files match only when both reach end (a read below 1) on the same
	 * step.
	 */
	public boolean is_identical(File file) {
		if(is_file()==false||file==null||file.is_file()==false) {
			return false;
		}
		var myreader = read();
		var otreader = file.read();
		if(myreader==null||otreader==null) {
			return false;
		}
		var mybb = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(1024);
		var otbb = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(1024);
		if(mybb==null||otbb==null) {
			return false;
		}
		var myptr = ((Buffer)mybb).get_pointer();
		var otptr = ((Buffer)otbb).get_pointer();
		if(myptr==null||otbb==null) {
			return false;
		}
		for(;; ) {
			var myn = ((Reader)myreader).read((Buffer)mybb);
			var otn = ((Reader)otreader).read((Buffer)otbb);
			if(myn!=otn) {
				return false;
			}
			if(myn<1) {
				return true;
			}
			for(int x = 0; x<myn; x++) {
				if(myptr.get_byte(x)!=otptr.get_byte(x)) {
					return false;
				}
			}
		}
	}

	/**
	 * Sized from stat, so an empty file yields an empty buffer. A single read that returns fewer
	 * bytes than the stat size gives null rather than a partial buffer.
	 */
	public Buffer get_contents_buffer() {
		var st = stat();
		if(st==null||st.is_file()==false) {
			return null;
		}
		var reader = read();
		if(reader==null) {
			return null;
		}
		int sz = (int)st.get_size();
		if(sz<1) {
			return ((Buffer)(DynamicBufferStatic.eq_api_DynamicBufferStatic_create(0)));
		}
		var v = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(sz);
		if(v==null) {
			return null;
		}
		if(((Reader)reader).read((Buffer)v)<sz) {
			return null;
		}
		return (Buffer)v;
	}

	public String get_contents_string() {
		var st = stat();
		if(st==null||st.is_file()==false) {
			return null;
		}
		var reader = read();
		if(reader==null) {
			return null;
		}
		int sz = (int)st.get_size();
		if(sz<1) {
			return StringStatic.eq_api_StringStatic_for_strptr("");
		}
		// One extra byte holds the 0 written at offset sz, so a 5-byte file uses a 6-byte buffer
		// with byte 5 set to 0.
		var v = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(sz+1);
		if(v==null) {
			return null;
		}
		if(((Reader)reader).read((Buffer)v)<sz) {
			return null;
		}
		var ptr = ((Buffer)v).get_pointer();
		if(ptr==null) {
			return null;
		}
		ptr.set_byte(sz, (byte)0);
		return StringStatic.eq_api_StringStatic_for_utf8_buffer((Buffer)v, true);
	}

	/**
	 * The writer is obtained before the null check, so a null buffer returns true with nothing
	 * written. A -1 size asks for the whole buffer, as BufferWriter.write treats any negative
	 * size. A short write returns false.
	 */
	public boolean set_contents_buffer(Buffer buf) {
		var w = write();
		if(w==null) {
			return false;
		}
		if(buf==null) {
			return true;
		}
		int r = w.write(buf, -1);
		if(r!=buf.get_size()) {
			return false;
		}
		return true;
	}

	public boolean set_contents_string(String str) {
		if(str==null) {
			return set_contents_buffer(null);
		}
		var b = str.to_utf8_buffer(false);
		return set_contents_buffer(b);
	}

	/**
	 * Returns null when no input stream can be made from read().
	 */
	public Iterator lines() {
		var ins = InputStream.com_fenrorio_libio_InputStream_create((Reader)read(), 1024);
		return (ins==null)?(((Iterator)null)):(((Iterator)(new LineReaderIterator().set_inputstream(ins))));
	}
}
