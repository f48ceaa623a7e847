package com.fenrorio.libwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;

import eq.api.StringStatic;

/**
 * Colors, fonts and sizes shared by the widgets. No theme file is read, so a lookup by key gives
 * the default the caller passes. The get_*_color functions return copies that callers may change.
 */
public class Theme extends eq.api.Object
{
	private static Color base_color = null;
	private static Color highlight_color = null;
	private static Color hover_color = null;
	private static Color pressed_color = null;

	public static final void com_fenrorio_libwidget_Theme_initialize() {
		if(base_color == null) {
			base_color = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#305080"));
			highlight_color = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#3080ff"));
			hover_color = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#80a8e0"));
			pressed_color = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#2050c0"));
		}
	}

	public static final Color com_fenrorio_libwidget_Theme_get_base_color() {
		com_fenrorio_libwidget_Theme_initialize();
		return base_color.dup(null);
	}

	public static final Color com_fenrorio_libwidget_Theme_get_highlight_color() {
		com_fenrorio_libwidget_Theme_initialize();
		return highlight_color.dup(null);
	}

	public static final Color com_fenrorio_libwidget_Theme_get_hover_color() {
		com_fenrorio_libwidget_Theme_initialize();
		return hover_color.dup(null);
	}

	public static final Color com_fenrorio_libwidget_Theme_get_pressed_color() {
		com_fenrorio_libwidget_Theme_initialize();
		return pressed_color.dup(null);
	}

	public static final eq.api.String com_fenrorio_libwidget_Theme_get_icon_size() {
		return StringStatic.eq_api_StringStatic_for_strptr("5mm");
	}

	public static final eq.api.String com_fenrorio_libwidget_Theme_string(eq.api.String key, eq.api.String def) {
		return def;
	}

	/**
	 * def is a Color or a color text ("none" gives null).
	 */
	public static final Color com_fenrorio_libwidget_Theme_color(eq.api.String key, eq.api.Object def) {
		if(def instanceof eq.api.String) {
			return Color.com_fenrorio_libgui_Color_instance((eq.api.String)def);
		}
		return (def instanceof Color) ? (Color)def : null;
	}

	/**
	 * def is a Font or a font description applied to the default font (3mm Sans, black).
	 */
	public static final Font com_fenrorio_libwidget_Theme_font(eq.api.String key, eq.api.Object def) {
		if(def instanceof Font) {
			return (Font)def;
		}
		return Font.com_fenrorio_libgui_Font_instance((def instanceof eq.api.String) ? (eq.api.String)def : null);
	}
}
