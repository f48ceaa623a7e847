/*
 * A layer that hosts a popup and blocks input from reaching anything beneath it. Every pointer,
 * context, scroll, zoom and key handler returns true after passing the event to the children. A
 * press that no child handles resets focus. A non-modal container closes itself through
 * Popup.close when a press falls outside its content. Popup.close reads and clears next_to_focus.
 */
package com.fenrorio.libpopupwidget;

import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libwidget.ContainerWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetEngine;

public class PopupContainerWidget extends LayerWidget
{
	private boolean modal = true;
	private Widget next_to_focus = null;

	public PopupContainerWidget() {
	}

	/**
	 * Falls back to the container itself, so focus stays inside the popup even when it holds
	 * nothing focusable.
	 */
	public Widget get_default_focus_widget() {
		Widget v = super.get_default_focus_widget();
		if(v == null) {
			v = this;
		}
		return v;
	}

	/**
	 * Returning itself keeps the pointer over empty popup area from reaching widgets underneath.
	 */
	public Widget get_hover_widget(int x, int y) {
		Widget v = super.get_hover_widget(x, y);
		if(v == null) {
			v = this;
		}
		return v;
	}

	public boolean on_pointer_press(int x, int y, int button, int id) {
		boolean r = super.on_pointer_press(x, y, button, id);
		if(r == false) {
			var e = get_engine();
			if(e != null) {
				e.reset_focus(true);
			}
		}
		if(modal == false) {
			Widget c = null;
			// The content is taken as the first child of the first child, matching the alignment
			// wrapper that Popup puts between the container and the widget.
			var first = get_child(0);
			var wrapper = first instanceof ContainerWidget ? (ContainerWidget)first : null;
			if(wrapper != null) {
				c = wrapper.get_child(0);
			}
			if(c != null) {
				// Close a non-modal popup when pressing outside its content
				boolean hit = false;
				// Half-open bounds: with content at x=10 and width 100, a press at x=110 is
				// outside, so the popup closes.
				if(x >= c.get_x() && x < (c.get_x() + c.get_width())) {
					if(y >= c.get_y() && y < (c.get_y() + c.get_height())) {
						hit = true;
					}
				}
				if(hit == false) {
					Popup.com_fenrorio_libpopupwidget_Popup_close(this);
				}
			}
		}
		return true;
	}

	public boolean on_pointer_release(int x, int y, int button, int id) {
		super.on_pointer_release(x, y, button, id);
		return true;
	}

	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		super.on_pointer_cancel(x, y, button, id);
		return true;
	}

	public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
		super.on_pointer_drag(x, y, dx, dy, button, drop, id);
		return true;
	}

	public boolean on_pointer_move(int x, int y, int id) {
		super.on_pointer_move(x, y, id);
		return true;
	}

	public boolean on_context(int x, int y) {
		super.on_context(x, y);
		return true;
	}

	public boolean on_context_drag(int x, int y, int dx, int dy, boolean drop, int id) {
		super.on_context_drag(x, y, dx, dy, drop, id);
		return true;
	}

	public boolean on_scroll(int x, int y, int dx, int dy) {
		super.on_scroll(x, y, dx, dy);
		return true;
	}

	public boolean on_zoom(int x, int y, int dz) {
		super.on_zoom(x, y, dz);
		return true;
	}

	/**
	 * Keys that no child handles go to the engine's unhandled-key path, but the container still
	 * reports them as consumed.
	 */
	public boolean on_key_press(KeyEvent e) {
		var v = super.on_key_press(e);
		if(v == false) {
			var ee = get_engine();
			if(ee != null) {
				ee.on_unhandled_key_press(e);
			}
		}
		return true;
	}

	public boolean on_key_release(KeyEvent e) {
		var v = super.on_key_release(e);
		if(v == false) {
			var ee = get_engine();
			if(ee != null) {
				ee.on_unhandled_key_release(e);
			}
		}
		return true;
	}

	public final PopupContainerWidget set_modal(boolean v) { modal = v; return this; }
	public final boolean get_modal() { return modal; }
	public final PopupContainerWidget set_next_to_focus(Widget v) { next_to_focus = v; return this; }
	public final Widget get_next_to_focus() { return next_to_focus; }
}
