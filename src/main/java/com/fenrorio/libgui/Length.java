package com.fenrorio.libgui;

public class Length
{
	/**
	 * Converts "3mm", "3500um", "1in" or "12px" (a bare number is pixels) to pixels at
	 * dpi, rounded to the nearest pixel. Null or unreadable text gives 0.
	 */
	public static final int com_fenrorio_libgui_Length_to_pixels(eq.api.String str, int dpi) {
		if(str == null) {
			return 0;
		}
		java.lang.String s = str.to_strptr().trim();
		int n = 0;
		while(n < s.length() && (Character.isDigit(s.charAt(n)) || s.charAt(n) == '.' || (n == 0 && s.charAt(n) == '-'))) {
			n++;
		}
		double v;
		try {
			v = Double.parseDouble(s.substring(0, n));
		}
		catch(NumberFormatException e) {
			return 0;
		}
		java.lang.String unit = s.substring(n).trim();
		if(unit.equals("mm")) {
			v = v * dpi / 25.4;
		}
		else if(unit.equals("um")) {
			v = v * dpi / 25400.0;
		}
		else if(unit.equals("in")) {
			v = v * dpi;
		}
		else if(unit.equals("px") == false && unit.length() > 0) {
			return 0;
		}
		return (int)Math.round(v);
	}
}
