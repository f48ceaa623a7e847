/*
 * Exercises the libos File API against a fresh TemporaryFolder. Files are reached by native paths
 * under the folder, through the helpers native_file, s and j. The tests cover writing, reading,
 * splitting into lines, listing, removing, walking a tree with FileFinder, dated log files, GMT
 * date strings, the mapping between fenrorio paths and native paths, and copy, move and rename.
 * Tests that change process state, such as the default time zone, restore it.
 */
package com.fenrorio.libos;

import static org.junit.Assert.*;

import eq.api.Iterator;
import eq.api.StringStatic;

import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTest
{
	/**
	 * JUnit makes a new empty folder for each test and deletes it afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static eq.api.String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	/**
	 * Passes null through; anything else must be an eq.api.String.
	 */
	static java.lang.String j(eq.api.Object v) {
		return (v==null)?null:((eq.api.String)v).to_strptr();
	}

	/**
	 * An empty rel gives the folder root followed by a slash.
	 */
	File native_file(java.lang.String rel) {
		return FileStatic.com_fenrorio_libos_FileStatic_for_native_path(s(tmp.getRoot().getPath()+"/"+rel), null);
	}

	@Test public void file_written_read_listed_removed() {
		var f = native_file("sub/a.txt");
		assertTrue(f.get_parent().mkdir_recursive());
		// The blank line and the CRLF check that lines() splits on both \n and \r\n and keeps
		// empty lines.
		assertTrue(f.set_contents_string(s("one\n\ntwö\r\nthree")));
		assertEquals(tmp.getRoot().getPath()+"/sub/a.txt", j(((eq.api.Stringable)f).to_string()));
		assertEquals("one\n\ntwö\r\nthree", j(f.get_contents_string()));
		var lines = new java.util.ArrayList<java.lang.String>();
		Iterator it = f.lines();
		for(eq.api.Object o; (o = it.next())!=null; ) {
			lines.add(j(o));
		}
		assertEquals(java.util.List.of("one", "", "twö", "three"), lines);
		var names = new TreeSet<java.lang.String>();
		Iterator es = f.get_parent().entries();
		for(eq.api.Object o; (o = es.next())!=null; ) {
			names.add(j(((File)o).basename()));
			assertTrue(((File)o).is_file());
		}
		assertEquals(java.util.Set.of("a.txt"), names);
		assertTrue(f.remove());
		assertFalse(f.exists());
		assertNull(f.get_contents_string());
		assertNull(f.lines());
		// Removing the directory returns false and leaves it in place.
		assertFalse(f.get_parent().remove());
		assertTrue(f.get_parent().is_directory());
	}

	@Test public void file_finder_walks_tree_by_pattern() throws Exception {
		// Each file's contents are its own relative path; three of the five end in .txt outside
		// the skip directory.
		for(var p : new java.lang.String[] { "a.txt", "b.log", "d/c.txt", "d/e/f.txt", "d/skip/g.txt" }) {
			assertTrue(native_file(p).get_parent().mkdir_recursive());
			assertTrue(native_file(p).set_contents_string(s(p)));
		}
		// *.txt drops b.log, and the exclude pattern keeps the walk out of d/skip, so g.txt is
		// never returned.
		var ff = FileFinder.com_fenrorio_libos_FileFinder_for_root(native_file("")).add_pattern(s("*.txt")).add_exclude_pattern(s("skip"));
		var found = new TreeSet<java.lang.String>();
		for(eq.api.Object o; (o = ff.next())!=null; ) {
			var f = (File)o;
			found.add(j(f.basename()));
			// Stripping the contents up to the last slash must equal the basename, which proves
			// each File points at the right native file.
			assertEquals(new java.lang.String(Files.readAllBytes(new java.io.File(j(f.get_native_path())).toPath())).replaceAll(".*/", ""), j(f.basename()));
		}
		assertEquals(new TreeSet<>(java.util.List.of("a.txt", "c.txt", "f.txt")), found);
		// Once exhausted, the finder keeps returning null.
		assertNull(ff.next());
		assertTrue(native_file("d").delete_recursive());
		assertFalse(new java.io.File(tmp.getRoot(), "d").exists());
	}

	@Test public void directory_logger_writes_dated_file() throws Exception {
		// logs/x does not exist beforehand, yet the log file is found there afterwards.
		var lg = DirectoryLogger.com_fenrorio_libos_DirectoryLogger_for_directory(native_file("logs/x"));
		// A null level is written as INFO.
		lg.log(null, s("hello"));
		lg.log(s("ERROR"), s("bad"));
		// One file per local day: messages_YYYYMMDD.log.
		var name = "messages_"+java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)+".log";
		var lines = Files.readAllLines(new java.io.File(tmp.getRoot(), "logs/x/"+name).toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d INFO\\] hello"));
		assertTrue(lines.get(1), lines.get(1).endsWith(" ERROR] bad"));
	}

	@Test public void verbose_date_time_string() {
		// Day, date, month, year and time, always followed by GMT.
		assertTrue(j(VerboseDateTimeString.com_fenrorio_libos_VerboseDateTimeString_for_now()).matches("(Sun|Mon|Tue|Wed|Thu|Fri|Sat), \\d\\d [A-Z][a-z]{2} \\d{4} \\d\\d:\\d\\d:\\d\\d GMT"));
		// In GMT whatever the local zone is
		var tz = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			// 784111777 seconds is 08:49:37 GMT. to_string_datetime uses the local zone instead,
			// and Tokyo's +9 gives 17:49:37.
			assertEquals("Sun, 06 Nov 1994 08:49:37 GMT", j(VerboseDateTimeString.com_fenrorio_libos_VerboseDateTimeString_for_datetime(new DateTime().set_seconds(784111777))));
			assertEquals("1994-11-06 17:49:37", j(new DateTime().set_seconds(784111777).to_string_datetime()));
		}
		finally {
			java.util.TimeZone.setDefault(tz);
		}
	}

	@Test public void name_space_maps_to_native_directories() throws Exception {
		// Canonical paths are compared because the temp directory path may go through a link.
		var t = new java.io.File(System.getProperty("java.io.tmpdir")).getCanonicalFile().getPath();
		// The fenrorio path /tmp lands in the system temp directory, and the .. resolves there.
		// get_fenrorio_path still returns the text as given.
		var f = FileStatic.com_fenrorio_libos_FileStatic_for_fenrorio_path(s("/tmp/h2-ns-test/../h2-ns.txt"), null);
		assertEquals(t+"/h2-ns.txt", new java.io.File(j(f.get_native_path())).getCanonicalFile().getPath());
		assertEquals("/tmp/h2-ns-test/../h2-ns.txt", j(f.get_fenrorio_path()));
		assertTrue(f.set_contents_string(s("x")));
		// A native path beginning (eq)/tmp reaches the same file written through f.
		var g = FileStatic.com_fenrorio_libos_FileStatic_for_native_path(s("(eq)/tmp/h2-ns.txt"), null);
		assertEquals("x", j(g.get_contents_string()));
		// The top of a file system has no parent, and its entries lie below it
		var top = FileStatic.com_fenrorio_libos_FileStatic_for_temporary_directory();
		assertNull(top.get_parent());
		assertTrue(j(top.entry(s("h2-ns.txt")).get_contents_string()).equals("x"));
		assertTrue(g.remove());
		// Writing into a missing directory fails rather than creating it.
		assertFalse(native_file("nodir/a.txt").set_contents_string(s("x")));
		// A file that does not exist reports size 0.
		assertEquals(0, ((FileAdapter)native_file("none")).get_size());
	}

	@Test public void copy_keeps_contents_and_mode() throws Exception {
		var a = native_file("a.sh");
		assertTrue(a.set_contents_string(s("#!/bin/sh\n")));
		// 0755 is octal: rwx for the owner and r-x for the others.
		assertTrue(a.set_mode(0755));
		assertEquals(0755, a.stat().get_mode());
		var b = native_file("b.sh");
		assertTrue(a.copy_to(b, null));
		assertTrue(((FileAdapter)a).is_identical(b));
		assertTrue(new java.io.File(j(b.get_native_path())).canExecute());
		// Onto itself (the same file found again) copies nothing and keeps the contents
		assertTrue(a.copy_to(native_file("a.sh"), null));
		assertEquals("#!/bin/sh\n", j(a.get_contents_string()));
	}

	@Test public void move_and_rename() {
		var a = native_file("a.txt");
		var b = native_file("b.txt");
		assertTrue(a.set_contents_string(s("A")) && b.set_contents_string(s("B")));
		// Without the replace flag a move onto an existing file fails and leaves both files; with
		// it, b takes A's contents.
		assertFalse(((FileAdapter)a).move(b, false));
		assertTrue(((FileAdapter)a).move(b, true));
		assertEquals("A", j(native_file("b.txt").get_contents_string()));
		assertFalse(native_file("a.txt").exists());
		// rename takes only a new basename and keeps the file in its directory.
		assertTrue(((FileAdapter)native_file("b.txt")).rename(s("c.txt"), false));
		assertEquals("A", j(native_file("c.txt").get_contents_string()));
	}

	@Test public void entries_and_moved_files_report_their_fenrorio_paths() {
		var n = native_file("").entry(s("notes.txt"));
		// A child reached through entry has the same fenrorio path as one built from its full
		// native path.
		assertEquals(j(native_file("notes.txt").get_fenrorio_path()), j(n.get_fenrorio_path()));
		assertTrue(n.set_contents_string(s("N")));
		// The temporary directory appears as /tmp in fenrorio paths.
		assertEquals("/tmp/b", j(FileStatic.com_fenrorio_libos_FileStatic_for_temporary_directory().entry(s("b")).get_fenrorio_path()));
		// notes.txt is the folder's only entry, so the first one listed must be it.
		assertEquals(j(n.get_fenrorio_path()), j(((File)native_file("").entries().next()).get_fenrorio_path()));
		// rename updates n itself, so its basename and path follow the file.
		assertTrue(((FileAdapter)n).rename(s("r2.txt"), false));
		assertEquals("r2.txt", j(n.basename()));
		assertTrue(((FileAdapter)n).rename(s("r1.txt"), false));
		assertEquals(j(native_file("r1.txt").get_fenrorio_path()), j(n.get_fenrorio_path()));
		assertEquals("N", j(native_file("r1.txt").get_contents_string()));
	}
}
