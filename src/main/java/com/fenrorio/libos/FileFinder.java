/*
 * Walks a directory tree depth-first and returns, one per next() call, the files whose base names
 * pass the include and exclude patterns. A root is set, patterns are added, then next() is called
 * until it returns null. The first call consumes the root and builds a stack of entry iterators,
 * one per directory being read. Exclusion is checked first, so an excluded directory is neither
 * returned nor entered. Patterns are exact names, "*suffix" or "prefix*", compared against the
 * base name only.
 */
package com.fenrorio.libos;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.Stack;
import eq.api.StringStatic;

public class FileFinder extends eq.api.Object implements Iterator
{
	private File root = null;
	private Collection patterns = null;
	private Collection exclude_patterns = null;
	private Stack stack = null;
	private boolean include_matching_directories = false;
	private boolean include_directories = false;

	public static final FileFinder com_fenrorio_libos_FileFinder_for_root(File root) {
		return new FileFinder().set_root(root);
	}

	public FileFinder() {
		this.patterns = (Collection)LinkedList.eq_api_LinkedList_create();
		this.exclude_patterns = (Collection)LinkedList.eq_api_LinkedList_create();
	}

	/**
	 * Clearing the stack makes the next call to next() start a fresh walk from this root.
	 */
	public final FileFinder set_root(File root) {
		this.root = root;
		this.stack = null;
		return(this);
	}

	public final FileFinder add_pattern(eq.api.String pattern) {
		this.patterns.add((eq.api.Object)new Pattern().set_str(pattern));
		return(this);
	}

	public final FileFinder add_exclude_pattern(eq.api.String pattern) {
		this.exclude_patterns.add((eq.api.Object)new Pattern().set_str(pattern));
		return(this);
	}

	/**
	 * An empty include list lets every file through; otherwise any pattern matching the base name
	 * is enough, e.g. "*.java" passes "Main.java".
	 */
	private final boolean match_pattern(File file) {
		if(file == null) {
			return(false);
		}
		if(this.patterns.count() < 1) {
			return(true);
		}
		eq.api.String filename = file.basename();
		eq.api.Iterator _item = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.patterns);
		if(_item != null) {
			for(eq.api.Object i = _item.next() ; i != null ; i = _item.next())  {
				if(!(i instanceof Pattern)) {
					continue;
				}
				Pattern pattern = (Pattern)i;
				if(pattern.match(filename)) {
					return(true);
				}
			}
		}
		return(false);
	}

	/**
	 * The default is the reverse of match_pattern: with no exclude patterns, nothing is excluded.
	 */
	private final boolean match_exclude_pattern(File file) {
		if(file == null) {
			return(false);
		}
		if(this.exclude_patterns.count() < 1) {
			return(false);
		}
		eq.api.String filename = file.basename();
		eq.api.Iterator _item = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.exclude_patterns);
		if(_item != null) {
			for(eq.api.Object i = _item.next() ; i != null ; i = _item.next())  {
				if(!(i instanceof Pattern)) {
					continue;
				}
				Pattern pattern = (Pattern)i;
				if(pattern.match(filename)) {
					return(true);
				}
			}
		}
		return(false);
	}

	public eq.api.Object next() {
		// Depth-first walk: the stack holds one entry iterator per open directory
		while(true) {
			if(this.stack == null) {
				if(this.root == null) {
					return(null);
				}
				// The root is cleared once read, so after the walk ends, later calls return null
				// until set_root supplies a new root.
				Iterator es = this.root.entries();
				this.root = null;
				if(es == null) {
					return(null);
				}
				this.stack = Stack.eq_api_Stack_create();
				this.stack.push((eq.api.Object)es);
			}
			Iterator entries = (eq.api.Iterator)this.stack.peek();
			// A missing iterator on top ends the walk; dropping the stack sends further calls down
			// the null-root path.
			if(entries == null) {
				this.stack = null;
				return(null);
			}
			eq.api.Object o = entries.next();
			File e = o instanceof File ? (File)o : null;
			// The current directory is exhausted, so its iterator is popped and the loop resumes
			// with the parent's remaining entries.
			if(e == null) {
				this.stack.pop();
				continue;
			}
			if(this.match_exclude_pattern(e)) {
				continue;
			}
			if(e.is_file()) {
				if(this.match_pattern(e)) {
					return((eq.api.Object)e);
				}
			}
			else if(this.include_matching_directories && e.is_directory() && this.match_pattern(e)) {
				return((eq.api.Object)e);
			}
			else if(e.is_directory() && !e.is_link()) {
				this.stack.push((eq.api.Object)e.entries());
				if(this.include_directories) {
					return((eq.api.Object)e);
				}
			}
		}
	}

	public final FileFinder set_include_matching_directories(boolean value) {
		this.include_matching_directories = value;
		return(this);
	}

	public final boolean get_include_matching_directories() {
		return(this.include_matching_directories);
	}

	public final FileFinder set_include_directories(boolean value) {
		this.include_directories = value;
		return(this);
	}

	public final boolean get_include_directories() {
		return(this.include_directories);
	}

	private static class Pattern extends eq.api.Object
	{
		private eq.api.String str = null;
		private eq.api.String suffix = null;
		private eq.api.String prefix = null;

		public Pattern() {
		}

		// A leading "*" matches by suffix, a trailing "*" matches by prefix
		public final Pattern set_str(eq.api.String str) {
			this.str = str;
			if(str != null) {
				if(str.has_prefix(StringStatic.eq_api_StringStatic_for_strptr("*"))) {
					// For "*.txt" the suffix becomes ".txt"; a pattern that both starts and ends
					// with a star sets both suffix and prefix.
					this.suffix = str.substring(1, -1);
				}
				if(str.has_suffix(StringStatic.eq_api_StringStatic_for_strptr("*"))) {
					this.prefix = str.substring(0, str.get_length() - 1);
				}
			}
			return(this);
		}

		public final boolean match(eq.api.String check) {
			if(check == null) {
				return(false);
			}
			// Exact equality with the whole pattern is tried first, so a pattern without stars
			// matches only that name.
			if(this.str.equals((eq.api.Object)check)) {
				return(true);
			}
			if(this.suffix != null && check.has_suffix(this.suffix)) {
				return(true);
			}
			if(this.prefix != null && check.has_prefix(this.prefix)) {
				return(true);
			}
			return(false);
		}
	}
}
