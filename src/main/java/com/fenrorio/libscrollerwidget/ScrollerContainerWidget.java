/*
 * A container that places every child at the shared scroll offset (current_x, current_y). Each
 * child is at least the size of the view, and on a scrollable axis it takes the child's requested
 * size. Drags, wheel events and arrow keys move the offset through scroll and _do_scroll. These
 * clamp the offset in adjust_overscroll, rearrange the children, and report the position, view
 * size and largest child size to a ScrollerWidget parent through on_changed. A quick enough drag
 * release starts a repeating timer that calls tick, which decays the velocity until it stops or
 * reaches an edge. Pointer and context events are shifted into local coordinates before the base
 * class receives them.
 */
package com.fenrorio.libscrollerwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libos.SystemClock;
import com.fenrorio.libwidget.ClipperWidget;
import com.fenrorio.libwidget.ContainerWidget;
import com.fenrorio.libwidget.ScrollableWidget;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.StringStatic;
import eq.api.TimeVal;

public class ScrollerContainerWidget extends ContainerWidget implements ClipperWidget, ScrollableWidget
{
	/**
	 * Offsets are where children are moved to, so they are normally zero or negative.
	 * adjust_overscroll keeps them within [view size - requested size, 0].
	 */
	private int current_y = 0;
	private int current_x = 0;
	/**
	 * Cumulative drag offset seen at the previous drag event. The new offset minus this gives the
	 * step to scroll. Reset to 0 on press and on drop.
	 */
	private int last_dx = 0;
	private int last_dy = 0;
	/**
	 * Largest child size found by the last arrange_children, reported to the parent as the content
	 * size.
	 */
	private int largest_child_w = 0;
	private int largest_child_h = 0;
	private boolean horizontal = true;
	private boolean vertical = true;
	private Color scroll_color = null;
	private boolean consume_key_events = true;
	private boolean enable_kinetic_scrolling = true;
	private double max_velocity = 150.0;
	/**
	 * Repeating kinetic-scroll timer, set only while a flick is in motion.
	 */
	private BackgroundTask timer = null;
	private TimeVal kinetic_started = null;
	/**
	 * Drag offset where the current gesture segment began. 0 means unset. kinetic_started holds
	 * the segment's start time.
	 */
	private int point_a = 0;
	/**
	 * Per-tick scroll step for kinetic motion, in pixels, signed by direction.
	 */
	private double velocity = 0.0;
	/**
	 * Distance from point_a measured at the previous drag event, used to detect a reversal.
	 */
	private int distance = 0;

	/**
	 * Copies configuration only, not the scroll offsets or kinetic state.
	 */
	public final void copy_settings_from(ScrollerContainerWidget scw) {
		if(scw == null) {
			return;
		}
		horizontal = scw.get_horizontal();
		vertical = scw.get_vertical();
		scroll_color = scw.get_scroll_color();
		consume_key_events = scw.get_consume_key_events();
		enable_kinetic_scrolling = scw.get_enable_kinetic_scrolling();
		max_velocity = scw.get_max_velocity();
	}

	/**
	 * The offsets are negated, so the parent receives a non-negative scroll position next to the
	 * view and content sizes.
	 */
	public final void on_changed() {
		eq.api.Object parent = get_parent();
		ScrollerWidget pp = parent instanceof ScrollerWidget ? (ScrollerWidget)parent : null;
		if(pp != null) {
			pp.on_changed(-current_x, -current_y, (int)get_width(), (int)get_height(), largest_child_w, largest_child_h);
		}
	}

	/**
	 * Half-open test: a point on the right or bottom edge counts as outside.
	 */
	private final boolean is_in(int x, int y, int bx, int by, int bw, int bh) {
		return(x >= bx && x < bx + bw && y >= by && y < by + bh);
	}

	@Override
	public void scroll_to(int ax, int ay, int w, int h) {
		int x = ax - current_x;
		int y = ay - current_y;
		// For oversized items current_y + y equals ay. Nothing moves when, on each axis, the item
		// starts at or after the view's start or ends at or before the view's end.
		if(w > get_width() || h > get_height()) {
			// item larger than the view
			if((current_y + y >= 0 || current_y + y + h <= get_height()) && (current_x + x >= 0 || current_x + x + w <= get_width())) {
				return;
			}
			// When the item covers the view in both dimensions, any corner of either one lying
			// inside the other counts as already visible.
			if(w >= get_width() && h >= get_height()) {
				int vx = -current_x;
				int vy = -current_y;
				int vw = (int)get_width();
				int vh = (int)get_height();
				if(vx < 0) {
					vw -= vx;
					vx = 0;
				}
				if(vy < 0) {
					vh -= vy;
					vy = 0;
				}
				if(vw < 0) {
					vw = 0;
				}
				if(vh < 0) {
					vh = 0;
				}
				// item and view overlap, no need for scrolling
				if(is_in(x, y, vx, vy, vw, vh) || is_in(x + w, y, vx, vy, vw, vh) || is_in(x, y + h, vx, vy, vw, vh) || is_in(x + w, y + h, vx, vy, vw, vh) || is_in(vx, vy, x, y, w, h) || is_in(vx + vw, vy, x, y, w, h) || is_in(vx, vy + vh, x, y, w, h) || is_in(vx + vw, vy + vh, x, y, w, h)) {
					return;
				}
			}
		}
		// Only enabled axes are adjusted. The flag skips relayout and notification when the item
		// already lies inside the view.
		boolean change = false;
		if(vertical) {
			if(ay < 0) {
				current_y -= ay;
				change = true;
			}
			if(ay + h > (int)get_height()) {
				current_y -= ay + h - (int)get_height();
				change = true;
			}
		}
		if(horizontal) {
			if(ax < 0) {
				current_x -= ax;
				change = true;
			}
			if(ax + w > (int)get_width()) {
				current_x -= ax + w - (int)get_width();
				change = true;
			}
		}
		if(change) {
			arrange_children();
			on_changed();
		}
	}

	/**
	 * True exactly when the offset equals the value scroll_to_bottom sets.
	 */
	public final boolean is_at_bottom() {
		return(current_y == get_height() - largest_child_h);
	}

	@Override
	public void scroll_to_bottom() {
		// For example, view height 400 and content height 1000 give ncy -600.
		int ncy = (int)(get_height() - largest_child_h);
		if(ncy != current_y) {
			current_y = ncy;
			arrange_children();
			on_changed();
		}
	}

	@Override
	public void scroll_to_top() {
		if(current_y != 0) {
			current_y = 0;
			arrange_children();
			on_changed();
		}
	}

	/**
	 * Clamps each offset to [view size - requested size, 0]. For example, height 400 with request
	 * 1000 allows current_y from -600 to 0. The upper clamp runs second, so content smaller than
	 * the view stays at 0. Disabled axes are forced to 0.
	 */
	private final void adjust_overscroll() {
		if(current_x < get_width() - get_width_request()) {
			current_x = (int)(get_width() - get_width_request());
		}
		if(current_y < get_height() - get_height_request()) {
			current_y = (int)(get_height() - get_height_request());
		}
		if(current_x > 0) {
			current_x = 0;
		}
		if(current_y > 0) {
			current_y = 0;
		}
		if(!horizontal) {
			current_x = 0;
		}
		if(!vertical) {
			current_y = 0;
		}
	}

	/**
	 * force lets on_resize and start re-clamp and relay out even when there is no movement.
	 */
	private final void _do_scroll(int dx, int dy, boolean force) {
		if(dx != 0 || dy != 0 || force) {
			current_x += dx;
			current_y += dy;
			adjust_overscroll();
			arrange_children();
			on_changed();
		}
	}

	public final void scroll(int dx, int dy) {
		if(dx != 0 || dy != 0) {
			_do_scroll(dx, dy, false);
		}
	}

	@Override
	public void on_resize() {
		super.on_resize();
		Iterator children = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
		if(children != null) {
			for(eq.api.Object item = children.next() ; item != null; item = children.next()) {
				if(item instanceof Widget) {
					Widget c = (Widget)item;
					c.set_resize_dirty(true);
				}
			}
		}
		_do_scroll(0, 0, true);
	}

	/**
	 * Each call scales velocity by 0.95 and ends kinetic scrolling once |velocity| < 1. When both
	 * axes are enabled, only vertical moves. Reaching either end clamps the offset and stops. If
	 * the integer step leaves the offset unchanged, relayout is skipped. For example, velocity 40
	 * becomes 38 and current_y moves by 38.
	 */
	public final void tick() {
		velocity *= 0.95;
		if(velocity < 1.0 && velocity > -1.0) {
			end_kinetic_scrolling();
		}
		else {
			if(vertical) {
				int orig = current_y;
				current_y += (int)velocity;
				if(current_y > 0) {
					current_y = 0;
					end_kinetic_scrolling();
				}
				else if(current_y < get_height() - get_height_request()) {
					current_y = (int)(get_height() - get_height_request());
					end_kinetic_scrolling();
				}
				if(current_y == orig) {
					return;
				}
			}
			else if(horizontal) {
				int orig = current_x;
				current_x += (int)velocity;
				if(current_x > 0) {
					current_x = 0;
					end_kinetic_scrolling();
				}
				else if(current_x < get_width() - get_width_request()) {
					current_x = (int)(get_width() - get_width_request());
					end_kinetic_scrolling();
				}
				if(current_x == orig) {
					return;
				}
			}
			adjust_overscroll();
			arrange_children();
			on_changed();
		}
	}

	/**
	 * Resetting point_a to 0 makes the next drag start a new measurement.
	 */
	private final void end_kinetic_scrolling() {
		if(timer != null) {
			timer.abort();
			timer = null;
		}
		point_a = 0;
		velocity = 0.0;
		distance = 0;
	}

	@Override
	public boolean on_pointer_drag(int xx, int yy, int odx, int ody, int button, boolean drop, int id) {
		if(super.on_pointer_drag((int)(xx - get_x()), (int)(yy - get_y()), odx, ody, button, drop, id)) {
			if(drop) {
				last_dx = 0;
				last_dy = 0;
			}
		}
		else {
			int x = xx - (int)get_x();
			int y = yy - (int)get_y();
			int dx = odx - last_dx;
			int dy = ody - last_dy;
			int point_b = 0;
			if(horizontal && vertical) {
				// tick() moves the vertical axis when both are enabled, so the start is measured on it.
				if(dy != 0 && point_a == 0) {
					set_initial_position(ody);
				}
				point_b = ody;
				scroll(dx, dy);
			}
			else if(horizontal) {
				if(dx != 0) {
					if(point_a == 0) {
						set_initial_position(odx);
					}
					point_b = odx;
					scroll(dx, 0);
				}
			}
			else if(vertical) {
				if(dy != 0) {
					if(point_a == 0) {
						set_initial_position(ody);
					}
					point_b = ody;
					scroll(0, dy);
				}
			}
			// At the first drag event after a press, when both last offsets are still 0, children
			// receive a pointer cancel.
			if(last_dx == 0 && last_dy == 0) {
				on_pointer_cancel(x, y, button, id);
			}
			if(drop) {
				if(enable_kinetic_scrolling) {
					if(vertical && last_dy != 0 || horizontal && last_dx != 0) {
						// measure along the axis that tick() scrolls
						int diff = (vertical ? last_dy : last_dx) - point_a;
						// A flick counts only if the segment moved more than 2mm as converted by
						// px. Velocity is diff*20000 divided by the elapsed time, clamped to
						// ±max_velocity. For example, diff 200 over time 100000 gives 40.
						// ScrollTimer then calls tick every 16666 units with this container as its
						// argument.
						int mm = px(StringStatic.eq_api_StringStatic_for_strptr("2mm"), 0);
						if(diff > mm || diff < 0 - mm) {
							TimeVal time_ended = SystemClock.com_fenrorio_libos_SystemClock_timeval();
							int time = TimeVal.eq_api_TimeVal_diff(time_ended,kinetic_started );
							velocity = (double)(diff * 20000 / time);
							if(velocity > max_velocity) {
								velocity = max_velocity;
							}
							else if(velocity < 0 - max_velocity) {
								velocity = 0 - max_velocity;
							}
							if(timer != null) {
								timer.abort();
							}
							timer = start_timer(16666, new ScrollTimer(), this);
						}
					}
				}
				last_dx = 0;
				last_dy = 0;
			}
			else {
				// If the distance from point_a shrinks, the direction has reversed, so point_a and
				// the start time restart at the current offset. For example, point_a 10 and a move
				// to 80 give distance 70. Coming back to 60 gives 50, so point_a becomes 60.
				int prev_d = eq.api.Math.eq_api_Math_abs(point_b - point_a);
				if(distance > prev_d) {
					set_initial_position(point_b);
					prev_d = eq.api.Math.eq_api_Math_abs(point_b - point_a);
				}
				distance = prev_d;
				last_dx = odx;
				last_dy = ody;
			}
		}
		return(true);
	}

	/**
	 * Also resets velocity, distance and the segment's start time that the drop's velocity is
	 * measured from.
	 */
	private final void set_initial_position(int a) {
		point_a = a;
		velocity = 0.0;
		distance = 0;
		kinetic_started = SystemClock.com_fenrorio_libos_SystemClock_timeval();
	}

	@Override
	public boolean on_scroll(int xx, int yy, int dx, int dy) {
		boolean result = true;
		if(!super.on_scroll((int)(xx - get_x()), (int)(yy - get_y()), dx, dy)) {
			int ocx = current_x;
			int ocy = current_y;
			if(horizontal && vertical) {
				scroll(dx, dy);
			}
			else if(horizontal) {
				if(!vertical && dx == 0 && dy != 0) {
					scroll(dy, 0);
				}
				else {
					scroll(dx, 0);
				}
			}
			else if(vertical) {
				scroll(0, dy);
			}
			result = (ocx != current_x || ocy != current_y);
		}
		return(result);
	}

	@Override
	public boolean on_key_press(KeyEvent e) {
		boolean v = false;
		if(consume_key_events == false) {
			v = super.on_key_press(e);
		}
		else if(e == null || (e.get_ctrl() || e.get_command())) {
			v = super.on_key_press(e);
		}
		else {
			eq.api.String name = e.get_name();
			e.get_str();
			v = false;
			if(vertical) {
				if((StringStatic.eq_api_StringStatic_for_strptr("up").equals((eq.api.Object)name))) {
					scroll(0, px(StringStatic.eq_api_StringStatic_for_strptr("5mm"), 0));
					v = true;
				}
				else if((StringStatic.eq_api_StringStatic_for_strptr("down").equals((eq.api.Object)name))) {
					scroll(0, 0 - px(StringStatic.eq_api_StringStatic_for_strptr("5mm"), 0));
					v = true;
				}
			}
			if(horizontal) {
				if((StringStatic.eq_api_StringStatic_for_strptr("left").equals((eq.api.Object)name))) {
					scroll(px(StringStatic.eq_api_StringStatic_for_strptr("5mm"), 0), 0);
					v = true;
				}
				else if((StringStatic.eq_api_StringStatic_for_strptr("right").equals((eq.api.Object)name))) {
					scroll(0 - px(StringStatic.eq_api_StringStatic_for_strptr("5mm"), 0), 0);
					v = true;
				}
			}
			if(v == false) {
				v = super.on_key_press(e);
			}
		}
		return(v);
	}

	/**
	 * The view width, or the child's request when horizontal scrolling is on, but never less than
	 * the view width. child_height below follows the same rule vertically.
	 */
	private final int get_child_width(Widget child) {
		int v = (int)get_width();
		if(horizontal) {
			v = child.get_width_request();
		}
		if(v < get_width()) {
			v = (int)get_width();
		}
		return(v);
	}

	private final int get_child_height(Widget child) {
		int v = (int)get_height();
		if(vertical) {
			v = child.get_height_request();
		}
		if(v < get_height()) {
			v = (int)get_height();
		}
		return(v);
	}

	@Override
	public void on_child_added(Widget child) {
		super.on_child_added(child);
		if(is_initialized() == false || child == null || get_width() <= 0 || get_height() <= 0) {
			// not yet ready for this
		}
		else {
			child.resize(get_child_width(child), get_child_height(child), 0, null);
			child.move(current_x, current_y, 0, null);
			on_changed();
		}
		// Runs even when layout was skipped, so the request covers the new child.
		update_size_request();
	}

	@Override
	public void on_child_removed(Widget child) {
		super.on_child_removed(child);
		if(is_initialized() == false) {
			return;
		}
		update_size_request();
		on_changed();
	}

	@Override
	public void on_new_child_size_params(Widget child) {
		super.on_new_child_size_params(child);
		// Runs even when layout is skipped, and before adjust_overscroll so that clamps to the
		// request from the child's new parameters.
		update_size_request();
		if(is_initialized() == false || child == null || get_width() <= 0 || get_height() <= 0) {
			// do nothing - not yet ready
		}
		else {
			child.resize(get_child_width(child), get_child_height(child), 0, null);
			child.move(current_x, current_y, 0, null);
			adjust_overscroll();
			arrange_children();
			on_changed();
		}
	}

	@Override
	public void on_move_diff(double diffx, double diffy) {
		// child positions are managed by arrange_children()
	}

	@Override
	public void arrange_children() {
		if(is_initialized() == false || get_width() < 1 || get_height() < 1) {
			Iterator children = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
			if(children != null) {
				for(eq.api.Object item = children.next() ; item != null; item = children.next()) {
					if(item instanceof Widget) {
						Widget c = (Widget)item;
						c.resize(0, 0, 0, null);
						c.move(get_x(), get_y(), 0, null);
					}
				}
			}
		}
		else {
			largest_child_w = 0;
			largest_child_h = 0;
			Iterator children = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
			if(children != null) {
				for(eq.api.Object item = children.next() ; item != null; item = children.next()) {
					if(item instanceof Widget) {
						Widget c = (Widget)item;
						int cw = get_child_width(c);
						int ch = get_child_height(c);
						c.resize(cw, ch, 0, null);
						c.move(current_x, current_y, 0, null);
						if(cw > largest_child_w) {
							largest_child_w = cw;
						}
						if(ch > largest_child_h) {
							largest_child_h = ch;
						}
					}
				}
			}
		}
	}

	/**
	 * Width and height come from possibly different children. For example, children of 100x500 and
	 * 300x200 give 300x500. adjust_overscroll and tick clamp against this request.
	 */
	private final void update_size_request() {
		int rw = 0;
		int rh = 0;
		Iterator children = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)iterate_children(0));
		if(children != null) {
			for(eq.api.Object item = children.next() ; item != null; item = children.next()) {
				if(item instanceof Widget) {
					Widget c = (Widget)item;
					int cwr = c.get_width_request();
					int chr = c.get_height_request();
					if(cwr > rw) {
						rw = cwr;
					}
					if(chr > rh) {
						rh = chr;
					}
				}
			}
		}
		set_size_request(rw, rh);
	}

	@Override
	public void on_widget_initialized() {
		super.on_widget_initialized();
		set_surface_content(LinkedList.eq_api_LinkedList_create());
	}

	@Override
	public void do_update_view() {
	}

	@Override
	public Collection render() {
		return(LinkedList.eq_api_LinkedList_create());
	}

	@Override
	public void initialize() {
		if(horizontal && !(vertical)) {
			set_surface_type(StringStatic.eq_api_StringStatic_for_strptr("HorizontalScrollerContainerSurface"));
		}
		else if(!(horizontal) && vertical) {
			set_surface_type(StringStatic.eq_api_StringStatic_for_strptr("VerticalScrollerContainerSurface"));
		}
		else if(horizontal && vertical) {
			set_surface_type(StringStatic.eq_api_StringStatic_for_strptr("ScrollerContainerSurface"));
		}
		else {
			set_surface_type(StringStatic.eq_api_StringStatic_for_strptr("ContainerSurface"));
		}
		current_y = 0;
		super.initialize();
		update_size_request();
		on_changed();
	}

	@Override
	public void start() {
		super.start();
		_do_scroll(0, -1, true);
		_do_scroll(0, 1, true);
	}

	@Override
	public void stop() {
		super.stop();
		// Aborts any running kinetic timer so tick stops once the widget has stopped.
		end_kinetic_scrolling();
	}

	@Override
	public Widget get_hover_widget(int x, int y) {
		return(super.get_hover_widget((int)(x - get_x()), (int)(y - get_y())));
	}

	@Override
	public boolean on_pointer_press(int x, int y, int button, int id) {
		end_kinetic_scrolling();
		last_dx = 0;
		last_dy = 0;
		return(super.on_pointer_press((int)(x - get_x()), (int)(y - get_y()), button, id));
	}

	@Override
	public boolean on_pointer_release(int x, int y, int button, int id) {
		return(super.on_pointer_release((int)(x - get_x()), (int)(y - get_y()), button, id));
	}

	@Override
	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		return(super.on_pointer_cancel((int)(x - get_x()), (int)(y - get_y()), button, id));
	}

	@Override
	public boolean on_pointer_move(int x, int y, int id) {
		return(super.on_pointer_move((int)(x - get_x()), (int)(y - get_y()), id));
	}

	@Override
	public boolean on_context(int x, int y) {
		return(super.on_context((int)(x - get_x()), (int)(y - get_y())));
	}

	@Override
	public boolean on_context_drag(int x, int y, int dx, int dy, boolean drop, int id) {
		return(super.on_context_drag((int)(x - get_x()), (int)(y - get_y()), dx, dy, drop, id));
	}

	@Override
	public boolean on_zoom(int x, int y, int dz) {
		return(super.on_zoom((int)(x - get_x()), (int)(y - get_y()), dz));
	}

	public final ScrollerContainerWidget set_horizontal(boolean v) {
		horizontal = v;
		return(this);
	}

	public final boolean get_horizontal() {
		return(horizontal);
	}

	public final ScrollerContainerWidget set_vertical(boolean v) {
		vertical = v;
		return(this);
	}

	public final boolean get_vertical() {
		return(vertical);
	}

	public final ScrollerContainerWidget set_scroll_color(Color v) {
		scroll_color = v;
		return(this);
	}

	public final Color get_scroll_color() {
		return(scroll_color);
	}

	public final ScrollerContainerWidget set_consume_key_events(boolean v) {
		consume_key_events = v;
		return(this);
	}

	public final boolean get_consume_key_events() {
		return(consume_key_events);
	}

	public final ScrollerContainerWidget set_enable_kinetic_scrolling(boolean v) {
		enable_kinetic_scrolling = v;
		return(this);
	}

	public final boolean get_enable_kinetic_scrolling() {
		return(enable_kinetic_scrolling);
	}

	public final ScrollerContainerWidget set_max_velocity(double v) {
		max_velocity = v;
		return(this);
	}

	public final double get_max_velocity() {
		return(max_velocity);
	}

	/**
	 * Returning true keeps the timer firing. Only end_kinetic_scrolling stops it, through abort.
	 * The argument is the container passed to start_timer.
	 */
	private static class ScrollTimer extends eq.api.Object implements TimerHandler
	{
		@Override
		public boolean on_timer(eq.api.Object arg) {
			if(arg instanceof ScrollerContainerWidget) {
				((ScrollerContainerWidget)arg).tick();
			}
			return(true);
		}
	}
}
