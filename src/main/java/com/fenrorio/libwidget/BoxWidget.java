/*
 * Lays out enabled children in one column or row inside margins, with spacing between them:
 * children with positive weight share the space left after fixed-size children in proportion to
 * their weight, and the others get their size request. The box computes its own size request from
 * its children's requests; update_size_request is deferred while arranging, skipped during
 * initialize and dropped in staging mode. on_resize pushes the inner width or height down to
 * children through on_available_size, which batches their notifications into one update. With lazy
 * render, a vertical box hides children that lie outside its scroller's visible height.
 */
package com.fenrorio.libwidget;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.Log;
import eq.api.StringStatic;

public class BoxWidget extends ContainerWidget
{
	/**
	 * Direction codes are compared by value; with any other direction, arrange_children,
	 * update_size_request and on_available_size leave the children and the size request untouched.
	 */
	public static int VERTICAL = 0;
	public static int HORIZONTAL = 1;
	public BoxWidget() {
		margin_left = 0;
		margin_right = 0;
		margin_top = 0;
		margin_bottom = 0;
		spacing = 0;
		direction = VERTICAL;
		staging_mode = false;
		children_arranged = false;
		enable_size_request = true;
		lazy_render = false;
		scroller = null;
		_initializing = false;
		arranging_children = false;
		update_size_request_request = false;
		_available_size_flag = 0;
	}
	private int margin_left;
	private int margin_right;
	private int margin_top;
	private int margin_bottom;
	private int spacing;
	private int direction;
	/**
	 * While true, child add and remove notifications, size-parameter notifications and
	 * size-request updates are dropped; set_staging_mode(false) catches up in one step.
	 */
	private boolean staging_mode;
	/**
	 * Set whenever arrange_children runs; set_staging_mode clears it first so it can tell whether
	 * the size-request update already caused a layout.
	 */
	private boolean children_arranged;
	private boolean enable_size_request;
	private boolean lazy_render;
	/**
	 * Assigned only in initialize and only when lazy_render is set; while it is null,
	 * update_child_visibility does nothing except warn if lazy rendering is on.
	 */
	private ScrollableWidget scroller;
	/**
	 * Guards update_size_request during initialize, so the calls made from super.initialize are
	 * skipped and a single update runs at its end.
	 */
	private boolean _initializing;
	private boolean arranging_children;
	/**
	 * Records a size-request update asked for while arranging_children is true; arrange_children
	 * runs it once after placement.
	 */
	private boolean update_size_request_request;
	/**
	 * 0 outside on_available_size; set to 1 while it propagates and raised by each child
	 * size-parameter notification, so a value above 1 means at least one child changed.
	 */
	private int _available_size_flag;
	public final static BoxWidget com_fenrorio_libwidget_BoxWidget_vertical() {
		return (new BoxWidget().set_direction(VERTICAL));
	}
	public final static BoxWidget com_fenrorio_libwidget_BoxWidget_horizontal() {
		return (new BoxWidget().set_direction(HORIZONTAL));
	}
	/**
	 * Turning staging off recomputes the size request and, if no arrange_children ran as a result,
	 * forces a layout so the children get placed; turning it on only sets the flag.
	 */
	public final BoxWidget set_staging_mode(boolean v) {
		this.staging_mode = v;
		if(!(this.staging_mode)) {
			this.children_arranged = false;
			this.update_size_request();
			if(!(this.children_arranged)) {
				this.layout();
			}
		}
		return(this);
	}
	/**
	 * Only an actual change triggers work; before initialization the new direction is just stored
	 * and is used by initialize's own size update.
	 */
	public final BoxWidget set_direction(int d) {
		if(this.direction != d) {
			this.direction = d;
			if(this.is_initialized()) {
				this.update_size_request();
				this.layout();
			}
		}
		return(this);
	}
	public final int get_direction() {
		return(this.direction);
	}
	/**
	 * This setter and the margin setters store the value and, once initialized, recompute the size
	 * request and lay out again.
	 */
	public final BoxWidget set_spacing(int n) {
		this.spacing = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final BoxWidget set_margin(int n) {
		this.margin_left = n;
		this.margin_right = n;
		this.margin_top = n;
		this.margin_bottom = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final BoxWidget set_margins(int left, int right, int top, int bottom) {
		this.margin_left = left;
		this.margin_right = right;
		this.margin_top = top;
		this.margin_bottom = bottom;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final int get_margin_left() {
		return(this.margin_left);
	}
	public final int get_margin_right() {
		return(this.margin_right);
	}
	public final int get_margin_top() {
		return(this.margin_top);
	}
	public final int get_margin_bottom() {
		return(this.margin_bottom);
	}
	public final BoxWidget set_margin_left(int n) {
		this.margin_left = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final BoxWidget set_margin_right(int n) {
		this.margin_right = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final BoxWidget set_margin_top(int n) {
		this.margin_top = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	public final BoxWidget set_margin_bottom(int n) {
		this.margin_bottom = n;
		if(this.is_initialized()) {
			this.update_size_request();
			this.layout();
		}
		return(this);
	}
	/**
	 * The weight is set before add, so the size update triggered by on_child_added already sees
	 * it; a null child is ignored, and this box is returned either way.
	 */
	public final BoxWidget add_box(int weight, Widget child) {
		if(child != null) {
			child.set_weight(weight, 0, null);
			this.add(child);
		}
		return(this);
	}
	public final BoxWidget add_hbox(int weight, Widget child) {
		return(this.add_box(weight, child));
	}
	public final BoxWidget add_vbox(int weight, Widget child) {
		return(this.add_box(weight, child));
	}
	/**
	 * Only vertical boxes change visibility: a child is hidden when its bottom is above 0 or its
	 * top is below the scroller height, and shown again once it is in range with a nonzero size.
	 * Example: with scroller height 500, a child at y -120 with height 100 has its bottom at -20,
	 * so it is hidden.
	 */
	public final void update_child_visibility() {
		if(this.scroller == null) {
			if(this.lazy_render) {
				Log.eq_api_Log_warning((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Lazy render enabled but no scroller!"), null);
			}
			return;
		}
		// Children are scanned in order, so the early return below stops at the first hidden child
		// past the bottom.
		Iterator v = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
		if(v == null) {
			return;
		}
		while(true) {
			eq.api.Object obj = v.next();
			if(obj == null) {
				break;
			}
			eq.api.Object item = obj;
			if(item instanceof Widget) {
				Widget child = (Widget)item;
				if(this.direction == VERTICAL) {
					// children below the visible area that are still hidden end the scan
					if((child.get_y()) > (((Widget)(this.scroller)).get_height()) && (!(child.get_widget_shown()))) {
						return;
					}
					if(((child.get_y() + child.get_height()) < 0) || ((child.get_y()) > (((Widget)(this.scroller)).get_height()))) {
						if(child.get_widget_shown()) {
							child.set_widget_shown(false, false);
						}
					}
					else {
						if(child.get_widget_shown() == false && (child.get_width()) > 0 && (child.get_height()) > 0) {
							child.set_widget_shown(true, false);
						}
					}
				}
			}
		}
	}
	public void on_move() {
		super.on_move();
		this.update_child_visibility();
	}
	/**
	 * Children get the new available size before super.on_resize runs, and visibility is then
	 * recomputed for the new geometry.
	 */
	public void on_resize() {
		this.on_available_size((int)(this.get_width()), (int)(this.get_height()));
		super.on_resize();
		this.update_child_visibility();
	}
	public void initialize() {
		this._initializing = true;
		super.initialize();
		// The scroller is looked up only here, so lazy_render has to be set before initialization
		// to take effect.
		if(this.lazy_render) {
			this.scroller = ScrollableWidgetStatic.com_fenrorio_libwidget_ScrollableWidgetStatic_find(this);
		}
		this._initializing = false;
		this.update_size_request();
	}
	/**
	 * Each direction makes two passes over enabled children: the first measures fixed sizes,
	 * spacing and total weight, the second sizes and places each child. Vertical example: height
	 * 300, margins 10 and 10, spacing 5, A requesting 50, B with weight 1, C with weight 2 give
	 * totalheight 80 and freespace 220, so B gets 73 and C 146, placed at y 10, 65 and 143.
	 */
	public void arrange_children() {
		this.arranging_children = true;
		// Cleared first so that only requests raised during this layout trigger the follow-up
		// update at the end.
		this.update_size_request_request = false;
		this.children_arranged = true;
		if(this.direction == VERTICAL) {
			int y = 0;
			int totalheight = (this.margin_top + this.margin_bottom);
			int totalweight = 0;
			int n = 0;
			int count = this.count_enabled();
			Iterator measure_it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
			if(measure_it != null) {
				while(true) {
					eq.api.Object obj = measure_it.next();
					if(obj == null) {
						break;
					}
					eq.api.Object item = obj;
					if(item instanceof Widget) {
						Widget c = (Widget)item;
						if(c.is_enabled()) {
							double w = c.get_weight();
							int hr = c.get_height_request();
							// A weighted child adds no fixed height; its height comes from the
							// free space in the second pass.
							if(w > 0) {
								hr = 0;
							}
							// Weights are truncated into the int total while each share uses the
							// double weight, so weights summing below 1, such as 0.5 and 0.5, give
							// a total of 0, and those children fall back to their height request.
							totalweight = totalweight + (int)w;
							totalheight = totalheight + hr;
							// Spacing follows each child with a height request or a weight, except
							// the last one counted by count_enabled.
							if(((hr > 0) || (w > 0)) && ((n + 1) < count)) {
								totalheight = (totalheight + this.spacing);
							}
							n = n + 1;
						}
					}
				}
			}
			// When fixed sizes exceed the box, there is no free space left and weighted children
			// get height 0.
			int freespace = (int)((this.get_height()) - totalheight);
			if(freespace < 0) {
				freespace = 0;
			}
			y = this.margin_top;
			int fw = (int)((this.get_width()) - this.margin_left - this.margin_right);
			if(fw < 0) {
				fw = 0;
			}
			Iterator layout_it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
			if(layout_it != null) {
				while(true) {
					eq.api.Object obj = layout_it.next();
					if(obj == null) {
						break;
					}
					eq.api.Object item = obj;
					if(item instanceof Widget) {
						Widget c = (Widget)item;
						if(c.is_enabled()) {
							double w = c.get_weight();
							int hr = c.get_height_request();
							if((w > 0) && (totalweight != 0)) {
								hr = (int)((freespace * w) / totalweight);
							}
							// A child reaching past the box height is cut to what remains; hr goes
							// negative when y is already past that height and is then clamped to
							// 0.
							if((y + hr) > (this.get_height())) {
								hr = (int)((this.get_height()) - y);
							}
							if(hr < 0) {
								hr = 0;
							}
							c.resize(fw, hr, 0, null);
							// Positions are absolute: the box's own x and y plus the running
							// offset.
							c.move((this.get_x()) + this.margin_left, (this.get_y()) + y, 0, null);
							y = y + hr;
							if(hr > 0) {
								y = y + this.spacing;
							}
						}
					}
				}
			}
		}
		else {
			if(this.direction == HORIZONTAL) {
				int x = 0;
				int totalwidth = (this.margin_left + this.margin_right);
				int totalweight = 0;
				int n = 0;
				// f marks that a child with a width request or a weight has been seen, so spacing
				// goes only between such children and never before the first.
				boolean f = false;
				Iterator measure_it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
				if(measure_it != null) {
					while(true) {
						eq.api.Object obj = measure_it.next();
						if(obj == null) {
							break;
						}
						eq.api.Object item = obj;
						if(item instanceof Widget) {
							Widget c = (Widget)item;
							if(c.is_enabled()) {
								double w = c.get_weight();
								int wr = c.get_width_request();
								if(w > 0) {
									wr = 0;
								}
								totalweight = totalweight + (int)w;
								totalwidth = totalwidth + wr;
								if(((wr > 0) || (w > 0))) {
									if(f) {
										totalwidth = (totalwidth + this.spacing);
									}
									f = true;
								}
								n = n + 1;
							}
						}
					}
				}
				int freespace = (int)((this.get_width()) - totalwidth);
				if(freespace < 0) {
					freespace = 0;
				}
				x = this.margin_left;
				// Every child gets the full inner height, which is clamped at 0 when the margins
				// exceed the box.
				int fh = (int)((this.get_height()) - this.margin_top - this.margin_bottom);
				if(fh < 0) {
					fh = 0;
				}
				f = false;
				Iterator layout_it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
				if(layout_it != null) {
					while(true) {
						eq.api.Object obj = layout_it.next();
						if(obj == null) {
							break;
						}
						eq.api.Object item = obj;
						if(item instanceof Widget) {
							Widget c = (Widget)item;
							if(c.is_enabled()) {
								double w = c.get_weight();
								int wr = c.get_width_request();
								if((w > 0) && (totalweight != 0)) {
									wr = (int)((freespace * w) / totalweight);
								}
								// Spacing goes before a child only when it and some earlier child
								// have positive width; it is added before the clip below.
								if(wr > 0) {
									if(f) {
										x = x + this.spacing;
									}
									f = true;
								}
								if((x + wr) > (this.get_width())) {
									wr = (int)((this.get_width()) - x);
								}
								if(wr < 0) {
									wr = 0;
								}
								c.resize(wr, fh, 0, null);
								c.move((this.get_x()) + x, (this.get_y()) + this.margin_top, 0, null);
								x = x + wr;
							}
						}
					}
				}
			}
		}
		this.arranging_children = false;
		if(this.update_size_request_request) {
			this.update_size_request();
		}
	}
	/**
	 * Guard order matters: during initialize the call is dropped, during layout it is deferred,
	 * and staging mode or disabled size requests drop it.
	 */
	private final void update_size_request() {
		if(this._initializing) {
			return;
		}
		if(this.arranging_children) {
			this.update_size_request_request = true;
			return;
		}
		if(this.staging_mode) {
			return;
		}
		if(!(this.enable_size_request)) {
			return;
		}
		if(this.direction == VERTICAL) {
			this.update_size_request_vertical();
		}
		else {
			if(this.direction == HORIZONTAL) {
				this.update_size_request_horizontal();
			}
		}
	}
	/**
	 * Passes the inner width (vertical) or inner height (horizontal) to every child, enabled or
	 * not, with -1 for the other axis; a negative value on the box's own axis propagates nothing.
	 * Example: w 320 with margins 8 and 8 gives each child 304.
	 */
	public void on_available_size(int w, int h) {
		// Makes on_new_child_size_params count notifications instead of updating the size request
		// once per child.
		this._available_size_flag = 1;
		if(this.direction == VERTICAL) {
			if(w >= 0) {
				int ww = w - this.margin_left - this.margin_right;
				if(ww < 0) {
					ww = 0;
				}
				Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
				if(it != null) {
					while(true) {
						eq.api.Object obj = it.next();
						if(obj == null) {
							break;
						}
						eq.api.Object x = obj;
						if(x instanceof Widget) {
							Widget c = (Widget)x;
							c.on_available_size(ww, -1);
						}
					}
				}
			}
		}
		else {
			if(this.direction == HORIZONTAL) {
				if(h >= 0) {
					int hh = h - this.margin_top - this.margin_bottom;
					if(hh < 0) {
						hh = 0;
					}
					Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
					if(it != null) {
						while(true) {
							eq.api.Object obj = it.next();
							if(obj == null) {
								break;
							}
							eq.api.Object x = obj;
							if(x instanceof Widget) {
								Widget c = (Widget)x;
								c.on_available_size(-1, hh);
							}
						}
					}
				}
			}
		}
		// children reported new size params while propagating; update once now
		if(this._available_size_flag > 1) {
			this.update_size_request();
		}
		this._available_size_flag = 0;
	}
	/**
	 * Width is the widest child width request; height sums the positive height requests plus
	 * spacing after each one except the last counted child, and weights are ignored. Example:
	 * requests 100x40, 150x0 and 80x30 with spacing 4 and margins 2 give rw 150 and rh 40+4+30=74,
	 * so the request is 154x78.
	 */
	private final void update_size_request_vertical() {
		int rw = 0;
		int rh = 0;
		int n = 0;
		int count = this.count_enabled();
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
		if(it != null) {
			while(true) {
				eq.api.Object obj = it.next();
				if(obj == null) {
					break;
				}
				eq.api.Object item = obj;
				if(item instanceof Widget) {
					Widget c = (Widget)item;
					if(c.is_enabled()) {
						int cwr = c.get_width_request();
						int chr = c.get_height_request();
						if(cwr > rw) {
							rw = cwr;
						}
						if(chr > 0) {
							rh = rh + chr;
						}
						if(chr > 0) {
							if((n + 1) < count) {
								rh = rh + this.spacing;
							}
						}
						n = n + 1;
					}
				}
			}
		}
		int wr = this.margin_left + rw + this.margin_right;
		int hr = this.margin_top + rh + this.margin_bottom;
		this.set_size_request(wr, hr);
	}
	/**
	 * Height is the tallest child height request; width sums the positive width requests with
	 * spacing only between them. Example: widths 60 and 40 with spacing 4 and margins 0 give width
	 * 104.
	 */
	private final void update_size_request_horizontal() {
		int rw = 0;
		int rh = 0;
		int n = 0;
		boolean f = false;
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)this.iterate_children(0));
		if(it != null) {
			while(true) {
				eq.api.Object obj = it.next();
				if(obj == null) {
					break;
				}
				eq.api.Object item = obj;
				if(item instanceof Widget) {
					Widget c = (Widget)item;
					if(c.is_enabled()) {
						int cwr = c.get_width_request();
						int chr = c.get_height_request();
						if(chr > rh) {
							rh = chr;
						}
						if(cwr > 0) {
							rw = rw + cwr;
							if(f) {
								rw = rw + this.spacing;
							}
							f = true;
						}
						n = n + 1;
					}
				}
			}
		}
		this.set_size_request(this.margin_left + rw + this.margin_right, this.margin_top + rh + this.margin_bottom);
	}
	public void on_children_removed() {
		if(!(this.staging_mode)) {
			this.update_size_request();
		}
	}
	/**
	 * Under lazy render a new child starts hidden until update_child_visibility shows it; in
	 * staging mode the superclass notification is skipped entirely, not just the size update.
	 */
	public void on_child_added(Widget child) {
		if(this.lazy_render) {
			if(child != null) {
				child.set_widget_shown(false, true);
			}
		}
		if(!(this.staging_mode)) {
			super.on_child_added(child);
			if(this.is_initialized()) {
				this.update_size_request();
			}
		}
	}
	public void on_child_removed(Widget child) {
		if(!(this.staging_mode)) {
			super.on_child_removed(child);
			if(this.is_initialized()) {
				this.update_size_request();
			}
		}
	}
	/**
	 * While on_available_size is propagating, a notification only bumps the counter and the
	 * superclass is not told; otherwise it is forwarded and the size request is updated.
	 */
	public void on_new_child_size_params(Widget w) {
		if(!(this.staging_mode)) {
			if(this._available_size_flag > 0) {
				this._available_size_flag = this._available_size_flag + 1;
			}
			else {
				super.on_new_child_size_params(w);
				if(this.is_initialized()) {
					this.update_size_request();
				}
			}
		}
	}
	/**
	 * Only stores the flag; the size request is not recomputed until the next update.
	 */
	public final BoxWidget set_enable_size_request(boolean v) {
		this.enable_size_request = v;
		return(this);
	}
	public final boolean get_enable_size_request() {
		return(this.enable_size_request);
	}
	public final BoxWidget set_lazy_render(boolean v) {
		this.lazy_render = v;
		return(this);
	}
	public final boolean get_lazy_render() {
		return(this.lazy_render);
	}
}
