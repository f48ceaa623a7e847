/*
 * A focusable, link-like container whose pointer and key handlers track a pressed state. A release
 * while pressed counts as a click. A click opens the url through URLHandler if one is set, and
 * otherwise raises the event object, or the widget itself when no event is set. Each time the
 * pressed state changes or a child is added, every LabelWidget child gets font_pressed or
 * font_normal. render draws a focus rectangle only while the widget has focus.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Cursor;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libgui.StrokeOperation;
import com.fenrorio.libgui.URLHandler;
import com.fenrorio.libwidget.ContainerWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.StringStatic;

public class HyperLinkWidget extends LayerWidget
{
	/**
	 * Raised on click only when url is null. When this is also null, the widget raises itself.
	 */
	private eq.api.Object event = null;
	private eq.api.String url = null;
	private Color focus_color = null;
	private Font font_normal = null;
	private Font font_pressed = null;
	/**
	 * Set by a press and cleared by release, cancel, pointer leave or focus loss. Only a release
	 * that finds it set produces a click.
	 */
	private boolean _is_pressed = false;

	public static final HyperLinkWidget com_fenrorio_libcommonwidget_HyperLinkWidget_instance() {
		return new HyperLinkWidget();
	}

	public static final HyperLinkWidget com_fenrorio_libcommonwidget_HyperLinkWidget_for_url(eq.api.String url) {
		return new HyperLinkWidget().set_url(url);
	}

	public static final HyperLinkWidget com_fenrorio_libcommonwidget_HyperLinkWidget_for_event(eq.api.Object event) {
		return new HyperLinkWidget().set_event(event);
	}

	public HyperLinkWidget() {
		this.set_focusable(true);
		this.set_cursor(Cursor.com_fenrorio_libgui_Cursor_for_stock_cursor(Cursor.STOCK_POINT));
		// Both fonts are looked up from the theme by key with the same fallback spec, so the
		// pressed look differs only when the theme defines it.
		this.font_normal = Theme.com_fenrorio_libwidget_Theme_font(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.HyperLinkWidget.font_normal"), StringStatic.eq_api_StringStatic_for_strptr("color=#3030FF"));
		this.font_pressed = Theme.com_fenrorio_libwidget_Theme_font(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.HyperLinkWidget.font_pressed"), StringStatic.eq_api_StringStatic_for_strptr("color=#3030FF"));
	}

	public void initialize() {
		super.initialize();
		// The 1mm default applies only when no margin was set before initialize.
		if(!this.is_margin_set()) {
			this.set_margin(this.px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
		}
	}

	public final HyperLinkWidget set_text(eq.api.String text) {
		// The label is created with an underlined theme font. on_child_added then applies
		// font_normal or font_pressed to every LabelWidget child. The result of add is returned
		// only if it is a HyperLinkWidget, otherwise null.
		ContainerWidget added = this.add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(text).set_font(Theme.com_fenrorio_libwidget_Theme_font(null, null).modify(StringStatic.eq_api_StringStatic_for_strptr("underline"))));
		return (HyperLinkWidget) ((added instanceof HyperLinkWidget) ? added : null);
	}

	private final void on_update_pressed() {
		eq.api.Object o = null;
		Iterator i = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) this.iterate_children(0));
		if(i != null) {
			while((((o = i.next()) != null))) {
				// Only LabelWidget children get a new font, and other children are skipped.
				Widget w = (o instanceof Widget) ? (Widget) o : null;
				LabelWidget l = (w instanceof LabelWidget) ? (LabelWidget) w : null;
				if(l != null) {
					if(this._is_pressed) {
						l.set_font(this.font_pressed);
					}
					else
					{
						l.set_font(this.font_normal);
					}
				}
			}
		}
	}

	private final void set_pressed(boolean v) {
		// Acting only on a real change avoids re-setting fonts on every repeated press or cancel.
		if(v != this._is_pressed) {
			this._is_pressed = v;
			this.on_update_pressed();
		}
	}

	public void on_gain_focus() {
		super.on_gain_focus();
		this.update_view();
	}

	public void on_lose_focus() {
		super.on_lose_focus();
		// Losing focus cancels a pending press, so a later key or pointer release does not click.
		this.set_pressed(false);
		this.update_view();
	}

	/**
	 * Every point reports this widget as the hover target, not a child label.
	 */
	public Widget get_hover_widget(int x, int y) {
		return (Widget) this;
	}

	public void on_pointer_leave(int id) {
		super.on_pointer_leave(id);
		// Leaving cancels the press, so releasing outside the link produces no click.
		this.set_pressed(false);
	}

	public boolean on_key_press(KeyEvent ev) {
		if(ev == null) {
			return false;
		}
		boolean handled = false;
		eq.api.String n = ev.get_name();
		eq.api.String s = ev.get_str();
		if(this.has_focus()) {
			// Enter or Return, matched by key name, and space, matched by key string, act as a
			// pointer press at 0,0, but only while focused.
			if(StringStatic.eq_api_StringStatic_for_strptr("enter").equals((eq.api.Object) n)  || StringStatic.eq_api_StringStatic_for_strptr("return").equals((eq.api.Object) n) ) {
				this.on_pointer_press(0, 0, 0, 0);
				handled = true;
			}
			if(StringStatic.eq_api_StringStatic_for_strptr(" ").equals((eq.api.Object) s)  || StringStatic.eq_api_StringStatic_for_strptr("space").equals((eq.api.Object) s) ) {
				this.on_pointer_press(0, 0, 0, 0);
				handled = true;
			}
		}
		return handled;
	}

	public boolean on_key_release(KeyEvent ev) {
		if(ev == null) {
			return false;
		}
		boolean handled = false;
		eq.api.String n = ev.get_name();
		eq.api.String s = ev.get_str();
		if(this.has_focus()) {
			if(StringStatic.eq_api_StringStatic_for_strptr("enter").equals((eq.api.Object) n)  || StringStatic.eq_api_StringStatic_for_strptr("return").equals((eq.api.Object) n) ) {
				// The matching key release goes through on_pointer_release, which clicks only if a
				// press is still pending.
				this.on_pointer_release(0, 0, 0, 0);
				handled = true;
			}
			if(StringStatic.eq_api_StringStatic_for_strptr(" ").equals((eq.api.Object) s)  || StringStatic.eq_api_StringStatic_for_strptr("space").equals((eq.api.Object) n) ) {
				this.on_pointer_release(0, 0, 0, 0);
				handled = true;
			}
		}
		return handled;
	}

	public boolean on_pointer_press(int x, int y, int button, int id) {
		this.set_pressed(true);
		return true;
	}

	public boolean on_pointer_release(int x, int y, int button, int id) {
		boolean c = false;
		// The pressed state is captured before set_pressed clears it. Press then release gives one
		// click, while press, leave, release gives none.
		if(this._is_pressed) {
			c = true;
		}
		this.set_pressed(false);
		if(c) {
			this.on_pointer_click(x, y, button);
		}
		return true;
	}

	public boolean on_pointer_click(int x, int y, int button) {
		// A url takes precedence, and the event is not raised when a url is set.
		if(this.url != null) {
			URLHandler.com_fenrorio_libgui_URLHandler_open(this.url);
		}
		else
		{
			eq.api.Object e = this.event;
			if(e == null) {
				e = (eq.api.Object) this;
			}
			this.raise_event(e, true);
		}
		return true;
	}

	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		this.set_pressed(false);
		return true;
	}

	public void on_child_added(Widget child) {
		super.on_child_added(child);
		this.on_update_pressed();
	}

	public Collection render() {
		// The stroke traces the full widget bounds at 500um width, in focus_color or else the
		// theme highlight color.
		if(this.has_focus()) {
			Color fc = this.focus_color;
			if(fc == null) {
				fc = Theme.com_fenrorio_libwidget_Theme_get_highlight_color();
			}
			return (Collection) LinkedList.eq_api_LinkedList_create().add((eq.api.Object) new StrokeOperation().set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create(0.0D, 0.0D, this.get_width(), this.get_height())).set_color(fc).set_width(this.px(StringStatic.eq_api_StringStatic_for_strptr("500um"), 0)));
		}
		return null;
	}

	public final HyperLinkWidget set_event(eq.api.Object v) {
		this.event = v;
		return this;
	}

	public final eq.api.Object get_event() {
		return this.event;
	}

	public final HyperLinkWidget set_url(eq.api.String v) {
		this.url = v;
		return this;
	}

	public final eq.api.String get_url() {
		return this.url;
	}

	public final HyperLinkWidget set_focus_color(Color v) {
		this.focus_color = v;
		return this;
	}

	public final Color get_focus_color() {
		return this.focus_color;
	}

	public final HyperLinkWidget set_font_normal(Font v) {
		this.font_normal = v;
		return this;
	}

	public final Font get_font_normal() {
		return this.font_normal;
	}

	public final HyperLinkWidget set_font_pressed(Font v) {
		this.font_pressed = v;
		return this;
	}

	public final Font get_font_pressed() {
		return this.font_pressed;
	}
}
