/*
 * Turns a DateTime into a fixed-layout text: weekday abbreviation, comma, two-digit day, month
 * abbreviation, year, then a two-digit hours:minutes:seconds clock and the literal suffix GMT. The
 * two private lookups supply the weekday and month names, and for_now applies the same formatting
 * to the current time.
 */
package com.fenrorio.libos;

import eq.api.Primitive;
import eq.api.StringStatic;
import eq.api.Stringable;

public class VerboseDateTimeString extends eq.api.Object
{
	public static final eq.api.String com_fenrorio_libos_VerboseDateTimeString_for_now() {
		return com_fenrorio_libos_VerboseDateTimeString_for_datetime(DateTimeStatic.com_fenrorio_libos_DateTimeStatic_for_now());
	}

	/**
	 * Maps 1 to Sun through 7 to Sat. Any other number gives null, and that null is then passed to
	 * printf as the first %s argument.
	 */
	private static final eq.api.String short_day_name(int day) {
		return day == 1 ? StringStatic.eq_api_StringStatic_for_strptr("Sun") : day == 2 ? StringStatic.eq_api_StringStatic_for_strptr("Mon") : day == 3 ? StringStatic.eq_api_StringStatic_for_strptr("Tue") : day == 4 ? StringStatic.eq_api_StringStatic_for_strptr("Wed") : day == 5 ? StringStatic.eq_api_StringStatic_for_strptr("Thu") : day == 6 ? StringStatic.eq_api_StringStatic_for_strptr("Fri") : day == 7 ? StringStatic.eq_api_StringStatic_for_strptr("Sat") : null;
	}

	/**
	 * Maps 1 to Jan through 12 to Dec. Any value outside 1..12 gives null.
	 */
	private static final eq.api.String short_month_name(int month) {
		return month == 1 ? StringStatic.eq_api_StringStatic_for_strptr("Jan") : month == 2 ? StringStatic.eq_api_StringStatic_for_strptr("Feb") : month == 3 ? StringStatic.eq_api_StringStatic_for_strptr("Mar") : month == 4 ? StringStatic.eq_api_StringStatic_for_strptr("Apr") : month == 5 ? StringStatic.eq_api_StringStatic_for_strptr("May") : month == 6 ? StringStatic.eq_api_StringStatic_for_strptr("Jun") : month == 7 ? StringStatic.eq_api_StringStatic_for_strptr("Jul") : month == 8 ? StringStatic.eq_api_StringStatic_for_strptr("Aug") : month == 9 ? StringStatic.eq_api_StringStatic_for_strptr("Sep") : month == 10 ? StringStatic.eq_api_StringStatic_for_strptr("Oct") : month == 11 ? StringStatic.eq_api_StringStatic_for_strptr("Nov") : month == 12 ? StringStatic.eq_api_StringStatic_for_strptr("Dec") : null;
	}

	public static final eq.api.String com_fenrorio_libos_VerboseDateTimeString_for_datetime(DateTime dt) {
		// A null DateTime gives the placeholder text NODATE instead of throwing.
		if(dt == null) { return StringStatic.eq_api_StringStatic_for_strptr("NODATE"); }
		var dd = dt.get_details(true);
		// If no details can be obtained, the DateTime's own to_string_datetime text is returned
		// instead of the verbose form.
		if(dd == null) { return dt.to_string_datetime(); }
		// The arguments are added in the order the format consumes them. %02d pads to two digits,
		// so a day of 5 with hours 9, minutes 5 and seconds 0 gives "05" and "09:05:00".
		return ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s, %02d %s %d %02d:%02d:%02d GMT").printf().add((eq.api.Object)short_day_name(dd.get_weekday())).add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dd.get_day())).add((eq.api.Object)short_month_name(dd.get_month())).add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dd.get_year())).add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dd.get_hours())).add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dd.get_minutes())).add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dd.get_seconds()))).to_string();
	}
}
