package com.fenrorio.libgui;

import eq.api.StringStatic;

/**
 * Read from a description such as "Comic Sans MS bold 3mm color=white outline-color=black": a word
 * starting with a digit is the size (see Length), "bold", "italic" and "underline" set those,
 * "color=", "outline-color=" and "shadow-color=" take a Color ("none" for no color), and the other
 * words form the name.
 */
public class Font extends eq.api.Object
{
	private eq.api.String name = StringStatic.eq_api_StringStatic_for_strptr("Sans");
	private eq.api.String size = StringStatic.eq_api_StringStatic_for_strptr("3mm");
	private boolean bold = false;
	private boolean italic = false;
	private boolean underline = false;
	private Color color = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("black"));
	private Color outline_color = null;
	private Color shadow_color = null;

	public static final Font com_fenrorio_libgui_Font_instance(eq.api.String desc) {
		return new Font().modify(desc);
	}

	/**
	 * A copy with the description applied; words for the name replace the whole name.
	 */
	public final Font modify(eq.api.String desc) {
		Font v = new Font();
		v.name = name;
		v.size = size;
		v.bold = bold;
		v.italic = italic;
		v.underline = underline;
		v.color = color;
		v.outline_color = outline_color;
		v.shadow_color = shadow_color;
		if(desc == null) {
			return v;
		}
		java.lang.StringBuilder nm = new java.lang.StringBuilder();
		for(java.lang.String w : desc.to_strptr().trim().split("\\s+")) {
			int eq = w.indexOf('=');
			if(eq > 0) {
				java.lang.String key = w.substring(0, eq);
				Color c = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr(w.substring(eq + 1)));
				if(key.equals("color")) {
					v.color = c;
				}
				else if(key.equals("outline-color")) {
					v.outline_color = c;
				}
				else if(key.equals("shadow-color")) {
					v.shadow_color = c;
				}
			}
			else if(w.equalsIgnoreCase("bold")) {
				v.bold = true;
			}
			else if(w.equalsIgnoreCase("italic")) {
				v.italic = true;
			}
			else if(w.equalsIgnoreCase("underline")) {
				v.underline = true;
			}
			else if(w.length() > 0 && (Character.isDigit(w.charAt(0)) || w.charAt(0) == '.')) {
				v.size = StringStatic.eq_api_StringStatic_for_strptr(w);
			}
			else if(w.length() > 0) {
				if(nm.length() > 0) {
					nm.append(' ');
				}
				nm.append(w);
			}
		}
		if(nm.length() > 0) {
			v.name = StringStatic.eq_api_StringStatic_for_strptr(nm.toString());
		}
		return v;
	}

	public final eq.api.String get_name() { return name; }
	/**
	 * A Length text, e.g. "3mm" or "20px".
	 */
	public final Font set_size(eq.api.String v) { size = v; return this; }
	public final eq.api.String get_size() { return size; }
	public final boolean get_bold() { return bold; }
	public final boolean get_italic() { return italic; }
	public final boolean get_underline() { return underline; }
	public final Color get_color() { return color; }
	public final Color get_outline_color() { return outline_color; }
	public final Color get_shadow_color() { return shadow_color; }
}
