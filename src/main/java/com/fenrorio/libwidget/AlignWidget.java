/*
 * Lays out each enabled child inside the margins according to the child's own align factors. The
 * child is sized to its request, capped to the space between the margins. The size request is the
 * largest child request plus the margins and is refreshed when children or margins change.
 * on_available_size passes the space left after the margins down to the children and uses
 * _available_size_flag to collapse their resulting size-parameter notices into at most one
 * recomputation.
 */
package com.fenrorio.libwidget;

import eq.api.Iterator;
import eq.api.IteratorStatic;

public class AlignWidget extends ContainerWidget
{
	public static final AlignWidget com_fenrorio_libwidget_AlignWidget_instance() {
		return new AlignWidget();
	}

	/**
	 * Takes effect at once through layout; set_maximize_empty, by contrast, only stores its flag.
	 */
	public final AlignWidget set_maximize_width(boolean v) {
		this.maximize_width = v;
		this.layout();
		return this;
	}

	public final AlignWidget set_maximize_height(boolean v) {
		this.maximize_height = v;
		this.layout();
		return this;
	}

	public final AlignWidget set_margin(int n) {
		this.margin_left = n;
		this.margin_right = n;
		this.margin_top = n;
		this.margin_bottom = n;
		update_size_request();
		layout();
		return this;
	}

	public final AlignWidget set_margins(int left, int right, int top, int bottom) {
		this.margin_left = left;
		this.margin_right = right;
		this.margin_top = top;
		this.margin_bottom = bottom;
		update_size_request();
		layout();
		return this;
	}

	public final AlignWidget set_margin_left(int n) {
		this.margin_left = n;
		update_size_request();
		layout();
		return this;
	}

	public final AlignWidget set_margin_right(int n) {
		this.margin_right = n;
		update_size_request();
		layout();
		return this;
	}

	public final AlignWidget set_margin_top(int n) {
		this.margin_top = n;
		update_size_request();
		layout();
		return this;
	}

	public final AlignWidget set_margin_bottom(int n) {
		this.margin_bottom = n;
		update_size_request();
		layout();
		return this;
	}

	/**
	 * The alignment is set before adding, so the first arrangement already uses it.
	 */
	public final AlignWidget add_align(double x, double y, Widget child) {
		if(child!=null) {
			child.set_align(x, y, 0, null);
			this.add(child);
		}
		return this;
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

	@Override public void on_available_size(int w, int h) {
		int ww = w;
		int hh = h;
		// A negative size is passed on unchanged; a known size loses the margins but never goes
		// below 0.
		if(ww>=0) {
			ww = ww-margin_left-margin_right;
			if(ww<0) ww = 0;
		}
		if(hh>=0) {
			hh = hh-margin_top-margin_bottom;
			if(hh<0) hh = 0;
		}
		// While set, size parameter changes of children are only counted
		_available_size_flag = 1;
		Iterator child_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
		if(child_iter != null) {
			for(var child_item = child_iter.next() ; child_item != null ; child_item = child_iter.next()) {
				if(child_item instanceof Widget) {
					Widget c = (Widget)child_item;
					c.on_available_size(ww, hh);
				}
			}
		}
		// A value above 1 means at least one child reported new size parameters during the loop.
		if(_available_size_flag>1) {
			update_size_request();
		}
		_available_size_flag = 0;
	}
	
	@Override public void on_resize() {
		// The full size is passed here because the margins are subtracted inside
		// on_available_size.
		on_available_size((int)get_width(), (int)get_height());
		super.on_resize();
	}

	public final void arrange_child(Widget child) {
		if(child==null) {
			return;
		}
		var xf = child.get_align_x();
		var yf = child.get_align_y();
		int mw = (int)(get_width()-margin_left-margin_right);
		int mh = (int)(get_height()-margin_top-margin_bottom);
		int wr = child.get_width_request();
		int hr = child.get_height_request();
		// With maximize_empty, a request of 0 or less fills the space; without it, only a negative
		// request does.
		if(this.maximize_empty) {
			if(wr<1) {
				wr = mw;
			}
		}
		else {
			if(wr<0) wr = mw;
		}
		if(this.maximize_empty) {
			if(hr<1) {
				hr = mh;
			}
		}
		else {
			if(hr<0) hr = mh;
		}
		if(wr>mw) wr = mw;
		if(hr>mh) hr = mh;
		// Maximizing overrides the request after the cap.
		if(this.maximize_width) {
			wr = mw;
		}
		if(this.maximize_height) {
			hr = mh;
		}
		int x; int y;
		// Worked values: width 200, margins 10, mw 180, wr 80. For factors from -1 to 1, x = 10 +
		// (1+xf)*50, giving 10, 60 and 110 for -1, 0 and 1. Below -1 the child moves out past the
		// left edge, so xf=-2 gives x=-80. The upper branch meets the middle one at xf=1 with
		// x=110 and reaches x=200 at xf=2.
		if(xf<-1.0) {
			x = (int)((2.0+xf)*margin_left + (1.0+xf)*wr);
		}
		else if(xf>1.0) {
			x = (int)(get_width()+(xf-2.0)*(margin_right+wr));
		}
		else {
			x = margin_left+(int)((1.0+xf)*(mw-wr)/2.0);
		}
		// The vertical position uses the same three ranges with the top and bottom margins.
		if(yf<-1.0) {
			y = (int)((2.0+yf)*margin_top + (1.0+yf)*hr);
		}
		else if(yf>1.0) {
			y = (int)(get_height()+(yf-2.0)*(margin_bottom+hr));
		}
		else {
			y = margin_top+(int)((1.0+yf)*((mh-hr)/2.0));
		}
		child.resize(wr, hr, 0, null);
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
		// While on_available_size is running, the change is only counted, and the superclass
		// notice is not forwarded.
		if(_available_size_flag>0) {
			_available_size_flag++;
		}
		else {
			update_size_request();
			super.on_new_child_size_params(w);
		}
	}

	private final void update_size_request() {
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
		set_size_request(margin_left+rw+margin_right, margin_top+rh+margin_bottom);
	}

	public final AlignWidget set_maximize_empty(boolean v) { maximize_empty = v; return this; }
	public final boolean get_maximize_empty() { return maximize_empty; }
	private int margin_left = 0;
	private int margin_right = 0;
	private int margin_top = 0;
	private int margin_bottom = 0;
	private boolean maximize_width = false;
	private boolean maximize_height = false;
	private boolean maximize_empty = true;
	private int _available_size_flag = 0;
}
