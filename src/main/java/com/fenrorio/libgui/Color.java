package com.fenrorio.libgui;

import eq.api.StringStatic;
import eq.api.Stringable;

/**
 * r, g, b and a run from 0 to 1. to_string gives "#rrggbbaa", which instance reads back.
 */
public class Color extends eq.api.Object implements Stringable
{
	private static final java.lang.String[] names = {
		"black", "#000000", "white", "#ffffff", "red", "#ff0000", "green", "#00ff00", "blue", "#0000ff", "gray", "#808080"
	};
	private double r = 0.0;
	private double g = 0.0;
	private double b = 0.0;
	private double a = 1.0;

	/**
	 * Reads a color name (black, white, red, ...), "#rrggbb" or "#rrggbbaa". Anything else, "none"
	 * included, gives null.
	 */
	public static final Color com_fenrorio_libgui_Color_instance(eq.api.String str) {
		if(str == null) {
			return null;
		}
		java.lang.String s = str.to_strptr().trim().toLowerCase();
		for(int i = 0; i < names.length; i += 2) {
			if(names[i].equals(s)) {
				s = names[i + 1];
				break;
			}
		}
		if(s.startsWith("#") == false || (s.length() != 7 && s.length() != 9)) {
			return null;
		}
		Color v = new Color();
		try {
			v.r = Integer.parseInt(s.substring(1, 3), 16) / 255.0;
			v.g = Integer.parseInt(s.substring(3, 5), 16) / 255.0;
			v.b = Integer.parseInt(s.substring(5, 7), 16) / 255.0;
			if(s.length() == 9) {
				v.a = Integer.parseInt(s.substring(7, 9), 16) / 255.0;
			}
		}
		catch(NumberFormatException e) {
			return null;
		}
		return v;
	}

	/**
	 * A copy. A modifier "N%" scales r, g and b by N/100 (at most 1), so "50%" darkens and "125%"
	 * lightens; alpha is kept.
	 */
	public final Color dup(eq.api.String modifier) {
		Color v = new Color();
		double f = 1.0;
		if(modifier != null && modifier.to_strptr().endsWith("%")) {
			java.lang.String m = modifier.to_strptr();
			try {
				f = Double.parseDouble(m.substring(0, m.length() - 1)) / 100.0;
			}
			catch(NumberFormatException e) {
			}
		}
		v.r = Math.min(1.0, r * f);
		v.g = Math.min(1.0, g * f);
		v.b = Math.min(1.0, b * f);
		v.a = a;
		return v;
	}

	public eq.api.String to_string() {
		return StringStatic.eq_api_StringStatic_for_strptr(java.lang.String.format("#%02x%02x%02x%02x", Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255)));
	}

	public final double get_r() { return r; }
	public final double get_g() { return g; }
	public final double get_b() { return b; }
	public final Color set_a(double v) { a = v; return this; }
	public final double get_a() { return a; }
}
