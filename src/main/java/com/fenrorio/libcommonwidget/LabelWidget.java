/*
 * Turns one text and font into a TextLayout through the GUI engine and requests the layout's size,
 * rounded up, as its own. Every setter and initialize go through update_layout, which returns
 * early until the widget is initialized and an engine is set, so setters called before that only
 * store values. With wrap on, on_available_size feeds the offered width back in as the wrap width.
 * render places the cached layout by alignment across and centres it down.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.DrawObjectOperation;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.TextProperties;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetEngine;

import eq.api.Collection;
import eq.api.LinkedList;

/**
 * One text in one font, laid out by the GUI engine; the size request is the size of the laid out
 * text. A wrapping label breaks its lines at the width its parent makes available.
 */
public class LabelWidget extends Widget
{
	/**
	 * render handles only CENTER and RIGHT; LEFT or any other value draws at x = 0.
	 */
	public static int LEFT = 0;
	public static int CENTER = 1;
	public static int RIGHT = 2;
	private eq.api.String text = null;
	private Font font = null;
	private int text_align = CENTER;
	private boolean wrap = false;
	private int wrap_width = 0;
	/**
	 * Stays null when text is null; then the size request is 0 by 0 and render returns null.
	 */
	private TextLayout layout = null;

	public static final LabelWidget com_fenrorio_libcommonwidget_LabelWidget_for_string(eq.api.String text) {
		return new LabelWidget().set_text(text);
	}

	public final LabelWidget set_text(eq.api.String v) {
		text = v;
		update_layout();
		return this;
	}

	public final eq.api.String get_text() {
		return text;
	}

	/**
	 * A null font means the theme's default font.
	 */
	public final LabelWidget set_font(Font v) {
		font = v;
		update_layout();
		return this;
	}

	public final LabelWidget set_text_align(int v) {
		text_align = v;
		update_layout();
		return this;
	}

	public final LabelWidget set_wrap(boolean v) {
		wrap = v;
		update_layout();
		return this;
	}

	@Override
	public void initialize() {
		super.initialize();
		update_layout();
	}

	@Override
	public void on_available_size(int w, int h) {
		// A negative or unchanged width skips the relayout, so repeated offers of the same width
		// cost nothing.
		if(wrap && w >= 0 && w != wrap_width) {
			wrap_width = w;
			update_layout();
		}
	}

	/**
	 * Needs the engine's dpi, so it waits for initialization.
	 */
	private final void update_layout() {
		if(is_initialized() == false || GUIStatic.engine == null) {
			return;
		}
		// Cleared first so a null text cannot leave an earlier layout behind.
		layout = null;
		if(text != null) {
			Font f = (font == null) ? Theme.com_fenrorio_libwidget_Theme_font(null, null) : font;
			WidgetEngine e = get_engine();
			layout = GUIStatic.engine.layout_text(new TextProperties().set_text(text).set_font(f).set_alignment(text_align).set_wrap_width(wrap ? wrap_width : 0), (e == null) ? null : e.get_frame(), get_dpi());
		}
		if(layout == null) {
			set_size_request(0, 0);
		}
		else {
			// Example: a 40.2 by 12.7 layout requests 41 by 13.
			set_size_request((int)Math.ceil(layout.get_width()), (int)Math.ceil(layout.get_height()));
		}
		update_view();
	}

	@Override
	public Collection render() {
		if(layout == null) {
			return null;
		}
		double x = 0.0;
		if(text_align == CENTER) {
			// Example: width 100 and layout width 40 give x = 30; the value is truncated to int
			// below.
			x = (get_width() - layout.get_width()) / 2;
		}
		else if(text_align == RIGHT) {
			x = get_width() - layout.get_width();
		}
		return LinkedList.eq_api_LinkedList_create().add((eq.api.Object)new DrawObjectOperation().set_x((int)x).set_y((int)((get_height() - layout.get_height()) / 2)).set_object((eq.api.Object)layout));
	}
}
