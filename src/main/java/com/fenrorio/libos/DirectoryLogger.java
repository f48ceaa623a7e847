/*
 * Logs messages to a file in a directory, named from the prefix plus a date string and .log, and
 * creates the directory when needed. Each log call works out the name for the current time and
 * reopens the output when it differs from the open file's name. It then appends one bracketed
 * line.
 */
package com.fenrorio.libos;

import com.fenrorio.libio.OutputStream;

import eq.api.Log;
import eq.api.Logger;
import eq.api.String;
import eq.api.StringStatic;
import eq.api.Stringable;

public class DirectoryLogger extends Logger
{
	private File logdir = null;
	private String filename_prefix = null;
	private String logfile_name = null;
	private OutputStream output = null;

	public static final DirectoryLogger com_fenrorio_libos_DirectoryLogger_for_directory(File dir) {
		return new DirectoryLogger().set_logdir(dir);
	}

	/**
	 * Starts at the level of the global logger when one exists.
	 */
	public DirectoryLogger() {
		filename_prefix = StringStatic.eq_api_StringStatic_for_strptr("messages_");
		var lg = Log.eq_api_Log_get_logger();
		if(lg!=null) {
			set_log_level(lg.get_log_level());
		}
	}

	/**
	 * A null time means now; null comes back only if the current time is unavailable.
	 */
	private final String get_logfile_name(DateTime atime) {
		var time = atime;
		if(time==null) {
			time = DateTimeStatic.com_fenrorio_libos_DateTimeStatic_for_now();
		}
		return ((time==null)?null:(((Stringable)(StringStatic.eq_api_StringStatic_for_strptr("%s%s.log").printf().add((eq.api.Object)filename_prefix).add((eq.api.Object)time.to_string_date_compressed()))).to_string()));
	}

	public final void reopen() {
		open_logfile(get_logfile_name(null));
	}

	/**
	 * Leaves output and logfile_name untouched when the directory is missing and cannot be made,
	 * so log keeps any earlier stream and retries on its next call.
	 */
	private final void open_logfile(String name) {
		if(logdir==null||name==null) {
			return;
		}
		if(logdir.is_directory()==false) {
			if(logdir.mkdir_recursive()==false) {
				return;
			}
		}
		var ff = logdir.entry(name);
		output = OutputStream.com_fenrorio_libio_OutputStream_create(ff.append());
		logfile_name = name;
	}

	public void log(String prefix, String msg) {
		var now = DateTimeStatic.com_fenrorio_libos_DateTimeStatic_for_now();
		var lfn = get_logfile_name(now);
		if(lfn==null) {
			return;
		}
		// a new file is started whenever the date-based name changes
		if(output==null||lfn.equals((eq.api.Object)logfile_name)==false) {
			open_logfile(lfn);
		}
		if(output==null) {
			return;
		}
		var pp = prefix;
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)pp)) {
			pp = StringStatic.eq_api_StringStatic_for_strptr("INFO");
		}
		// Example line: [date time INFO] text, where INFO stands in for an empty prefix.
		output.println(((Stringable)(StringStatic.eq_api_StringStatic_for_strptr("[%s %s %s] %s").printf().add((eq.api.Object)now.to_string_date()).add((eq.api.Object)now.to_string_time(true, true, true)).add((eq.api.Object)pp).add((eq.api.Object)msg))).to_string());
	}

	public final DirectoryLogger set_logdir(File v) {
		logdir = v;
		return this;
	}

	public final File get_logdir() {
		return logdir;
	}

	public final DirectoryLogger set_filename_prefix(String v) {
		filename_prefix = v;
		return this;
	}

	public final String get_filename_prefix() {
		return filename_prefix;
	}
}
