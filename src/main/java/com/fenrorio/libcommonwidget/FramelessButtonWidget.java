/*
 * A ButtonWidget with no frame, outline or rounded corners, using the theme base color with alpha
 * 0.75 and a 500um internal margin. The factories only set an icon, a text or both.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.Theme;

import eq.api.StringStatic;

public class FramelessButtonWidget extends ButtonWidget
{
	public static final FramelessButtonWidget com_fenrorio_libcommonwidget_FramelessButtonWidget_instance() {
		return new FramelessButtonWidget();
	}

	public static final FramelessButtonWidget com_fenrorio_libcommonwidget_FramelessButtonWidget_create(Image icon, eq.api.String text) {
		return (FramelessButtonWidget) new FramelessButtonWidget().set_icon(icon).set_text(text);
	}

	public static final FramelessButtonWidget com_fenrorio_libcommonwidget_FramelessButtonWidget_for_image(Image img) {
		return (FramelessButtonWidget) new FramelessButtonWidget().set_icon(img);
	}

	public static final FramelessButtonWidget com_fenrorio_libcommonwidget_FramelessButtonWidget_for_text(eq.api.String text) {
		return (FramelessButtonWidget) new FramelessButtonWidget().set_text(text);
	}

	public FramelessButtonWidget() {
		this.set_draw_frame(false);
		this.set_draw_outline(false);
		this.set_rounded(false);
		this.set_color(Theme.com_fenrorio_libwidget_Theme_get_base_color().set_a(0.75));
		this.set_internal_margin(StringStatic.eq_api_StringStatic_for_strptr("500um"));
	}

	/**
	 * Replaces any font set earlier with the theme default font modified to bold.
	 */
	public final FramelessButtonWidget make_bold() {
		this.set_font(Theme.com_fenrorio_libwidget_Theme_font(null, null).modify(StringStatic.eq_api_StringStatic_for_strptr("bold")));
		return this;
	}
}
