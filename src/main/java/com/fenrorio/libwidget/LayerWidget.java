/*
 * Recomputes its content size request whenever children are added, removed or change size
 * parameters, and again with a new layout when set_margin runs. A resize first passes the inner
 * space, less the margins, to all children, and only then runs the inherited resize handling.
 */
package com.fenrorio.libwidget;

import eq.api.Iterator;

/**
 * Gives every enabled child the whole area inside the margin, so later children lie on top. The
 * size request is the largest child request plus the margins, or the widget's own where larger.
 */
public class LayerWidget extends ContainerWidget
{
	private int margin = 0;
	/**
	 * Records only that set_margin was called, so an explicitly set margin of 0 still counts as
	 * set.
	 */
	private boolean margin_set = false;

	public static final LayerWidget com_fenrorio_libwidget_LayerWidget_instance() {
		return new LayerWidget();
	}

	public final LayerWidget set_margin(int n) {
		margin = n;
		margin_set = true;
		update_size_request();
		layout();
		return this;
	}

	public final boolean is_margin_set() {
		return margin_set;
	}

	@Override
	public void arrange_children() {
		Iterator it = iterate_children(0);
		for(eq.api.Object o = it.next(); o != null; o = it.next()) {
			if(((Widget)o).is_enabled()) {
				arrange_child((Widget)o);
			}
		}
	}

	public final void arrange_child(Widget child) {
		double w = get_width() - 2 * margin;
		double h = get_height() - 2 * margin;
		// Clamped at zero, so a margin wider than half the widget gives children a zero size:
		// width 10 with margin 8 gives -6, resized as 0.
		child.resize((w < 0) ? 0 : w, (h < 0) ? 0 : h, 0, null);
		child.move(get_x() + margin, get_y() + margin, 0, null);
	}

	/**
	 * A negative size (no limit) is passed on as is.
	 */
	@Override
	public void on_available_size(int w, int h) {
		int ww = (w < 0) ? w : Math.max(0, w - 2 * margin);
		int hh = (h < 0) ? h : Math.max(0, h - 2 * margin);
		Iterator it = iterate_children(0);
		for(eq.api.Object o = it.next(); o != null; o = it.next()) {
			((Widget)o).on_available_size(ww, hh);
		}
	}

	@Override
	public void on_resize() {
		on_available_size((int)get_width(), (int)get_height());
		super.on_resize();
	}

	@Override
	public void on_child_added(Widget child) {
		update_size_request();
		super.on_child_added(child);
	}

	@Override
	public void on_child_removed(Widget child) {
		update_size_request();
		super.on_child_removed(child);
	}

	@Override
	public void on_new_child_size_params(Widget w) {
		update_size_request();
		super.on_new_child_size_params(w);
	}

	private final void update_size_request() {
		int rw = 0;
		int rh = 0;
		Iterator it = iterate_children(0);
		for(eq.api.Object o = it.next(); o != null; o = it.next()) {
			Widget c = (Widget)o;
			// Disabled children are skipped here and in arrange_children, so they neither take
			// space nor raise the request.
			if(c.is_enabled()) {
				rw = Math.max(rw, c.get_width_request());
				rh = Math.max(rh, c.get_height_request());
			}
		}
		// For example, enabled children requesting 40x20 and 30x50 with margin 5 give a content
		// request of 50x60.
		set_content_size_request(rw + 2 * margin, rh + 2 * margin);
	}
}
