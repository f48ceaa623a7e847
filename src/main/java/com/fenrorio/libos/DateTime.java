package com.fenrorio.libos;

import eq.api.StringStatic;

/**
 * A point in time as seconds since 1970 (UTC).
 */
public class DateTime extends eq.api.Object
{
	/**
	 * The calendar fields of a time: weekday 1 (Sunday) to 7, month 1 to 12.
	 */
	public static class Details extends eq.api.Object
	{
		private final java.util.Calendar c;

		private Details(java.util.Calendar c) {
			this.c = c;
		}

		public int get_weekday() {
			return c.get(java.util.Calendar.DAY_OF_WEEK);
		}

		public int get_day() {
			return c.get(java.util.Calendar.DAY_OF_MONTH);
		}

		public int get_month() {
			return c.get(java.util.Calendar.MONTH)+1;
		}

		public int get_year() {
			return c.get(java.util.Calendar.YEAR);
		}

		public int get_hours() {
			return c.get(java.util.Calendar.HOUR_OF_DAY);
		}

		public int get_minutes() {
			return c.get(java.util.Calendar.MINUTE);
		}

		public int get_seconds() {
			return c.get(java.util.Calendar.SECOND);
		}
	}

	private long seconds = 0;

	public final DateTime set_seconds(long v) {
		seconds = v;
		return this;
	}

	/**
	 * In UTC when utc is set, else in the local time zone.
	 */
	public Details get_details(boolean utc) {
		var c = java.util.Calendar.getInstance(utc ? java.util.TimeZone.getTimeZone("UTC") : java.util.TimeZone.getDefault());
		c.setTimeInMillis(seconds*1000);
		return new Details(c);
	}

	private eq.api.String format(java.lang.String f) {
		var d = get_details(false);
		return StringStatic.eq_api_StringStatic_for_strptr(java.lang.String.format(java.util.Locale.ROOT, f, d.get_year(), d.get_month(), d.get_day(), d.get_hours(), d.get_minutes(), d.get_seconds()));
	}

	/**
	 * Local date as "YYYYMMDD".
	 */
	public eq.api.String to_string_date_compressed() {
		return format("%1$04d%2$02d%3$02d");
	}

	/**
	 * Local date as "YYYY-MM-DD".
	 */
	public eq.api.String to_string_date() {
		return format("%1$04d-%2$02d-%3$02d");
	}

	/**
	 * Local time with the parts asked for, joined by ':' ("HH:MM:SS" with all three).
	 */
	public eq.api.String to_string_time(boolean hours, boolean minutes, boolean seconds) {
		var f = new java.util.StringJoiner(":");
		if(hours) {
			f.add("%4$02d");
		}
		if(minutes) {
			f.add("%5$02d");
		}
		if(seconds) {
			f.add("%6$02d");
		}
		return format(f.toString());
	}

	/**
	 * Local "YYYY-MM-DD HH:MM:SS".
	 */
	public eq.api.String to_string_datetime() {
		return format("%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d");
	}
}
