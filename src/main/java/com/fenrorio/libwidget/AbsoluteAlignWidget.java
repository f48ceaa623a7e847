/*
 * Places each enabled child at a fixed offset (child_x, child_y) inside this container at the
 * child's requested size. If the child would overflow, it is first shifted back inside the bounds
 * and then shrunk if it still does not fit. The container's own size request is recomputed as the
 * largest child width and height whenever a child is added, removed or changes its size
 * parameters.
 */
package com.fenrorio.libwidget;

import eq.api.Iterator;
import eq.api.IteratorStatic;

public class AbsoluteAlignWidget extends ContainerWidget
{
	public static final ContainerWidget com_fenrorio_libwidget_AbsoluteAlignWidget_for_location(int x, int y) {
		var v = new AbsoluteAlignWidget();
		v.set_child_x(x);
		v.set_child_y(y);
		return v;
	}

	@Override public void arrange_children() {
		Iterator child_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
		if(child_iter != null) {
			for(var child_item = child_iter.next() ; child_item != null ; child_item = child_iter.next()) {
				if(child_item instanceof Widget) {
					Widget c = (Widget)child_item;
					if(c.is_enabled()) {
						arrange_child(c);
					}
				}
			}
		}
	}

	/**
	 * Example with width 100 and child_x 80: a 50-wide child would reach 130, so x becomes 50. A
	 * 150-wide child gives x=-50, which is clamped to 0, and its width is then cut to 100.
	 */
	public final void arrange_child(Widget child) {
		if(child==null) {
			return;
		}
		int x = get_child_x();
		int y = get_child_y();
		if(x<0) x = 0;
		if(y<0) y = 0;
		int w = child.get_width_request();
		int h = child.get_height_request();
		if(x+w>get_width()) {
			x = (int)(get_width()-w);
			if(x<0) x = 0;
		}
		if(x+w>get_width()) {
			w = (int)(get_width()-x);
		}
		if(y+h>get_height()) {
			y = (int)(get_height()-h);
			if(y<0) y = 0;
		}
		if(y+h>get_height()) {
			h = (int)(get_height()-y);
		}
		child.resize(w, h, 0, null);
		// Offsets are relative to this widget, so its own position is added.
		child.move(get_x()+x, get_y()+y, 0, null);
	}

	@Override public void on_child_added(Widget child) {
		update_size_request();
		super.on_child_added(child);
	}

	@Override public void on_child_removed(Widget child) {
		update_size_request();
		super.on_child_removed(child);
	}

	@Override public void on_new_child_size_params(Widget w) {
		update_size_request();
		super.on_new_child_size_params(w);
	}

	private final void update_size_request() {
		// Takes the maximum over all children, including disabled ones, and ignores the child
		// offsets.
		int rw = 0;
		int rh = 0;
		Iterator child_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
		if(child_iter != null) {
			for(var child_item = child_iter.next() ; child_item != null ; child_item = child_iter.next()) {
				if(child_item instanceof Widget) {
					Widget c = (Widget)child_item;
					int cwr = c.get_width_request();
					int chr = c.get_height_request();
					if(cwr>rw) rw = cwr;
					if(chr>rh) rh = chr;
				}
			}
		}
		set_size_request(rw, rh);
	}

	public final AbsoluteAlignWidget set_child_x(int v) { child_x = v; return this; }
	public final int get_child_x() { return child_x; }
	private int child_x = 0;

	public final AbsoluteAlignWidget set_child_y(int v) { child_y = v; return this; }
	public final int get_child_y() { return child_y; }
	private int child_y = 0;
}
