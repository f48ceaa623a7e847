/*
 * Keeps an ordered list of child widgets and forwards state and events to them. add and prepend
 * set the child's parent and alpha multiplier, then call on_child_added. By default that runs
 * layout(), which calls the overridable arrange_children under a re-entrance guard and repeats it
 * while new layout requests arrive. Pointer, scroll, zoom, context and key events go to enabled
 * children from last to first, so a later child is treated as lying on top. The first child that
 * returns true stops the search, and if none does the event falls back to the base Widget.
 * Initialize, start and stop are passed on to enabled children after this widget's own step.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libgui.KeyEvent;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.LinkedListNode;
import eq.api.Log;
import eq.api.StringStatic;

public class ContainerWidget extends Widget
{
	/**
	 * The list order is the stacking order: add appends to the tail and prepend puts a child at
	 * index 0. Event dispatch walks it in reverse, so the tail is consulted first.
	 */
	private LinkedList children;
	/**
	 * True while arrange_children or remove_children runs; a layout() call made during that time
	 * only sets do_layout instead of arranging again.
	 */
	private boolean in_layout;
	/**
	 * Read only by start(); stop() ignores it.
	 */
	private boolean auto_start_children;
	/**
	 * Set by layout() to ask for another arrange_children round; the loop in layout() keeps
	 * running while it is true.
	 */
	private boolean do_layout;
	/**
	 * Set when layout() is called during initialization; on_initialized then runs the layout it
	 * skipped.
	 */
	private boolean _initializing_layout;

	public ContainerWidget() {
		super();
		in_layout = false;
		auto_start_children = true;
		do_layout = false;
		_initializing_layout = false;
		children = LinkedList.eq_api_LinkedList_create();
	}

	public final int count() {
		return children.count();
	}

	/**
	 * Counts only entries that are Widgets and enabled; the loop ends at the first null returned
	 * by next().
	 */
	public final int count_enabled() {
		int v = 0;
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget w = (Widget) o;
					if(w.is_enabled()) {
						v++;
					}
				}
			}
		}
		return v;
	}

	public final Widget get_first_child() {
		return get_child(0);
	}

	/**
	 * Returns null for an empty list or when the last entry is not a Widget.
	 */
	public final Widget get_last_child() {
		Widget v = null;
		if(children != null) {
			eq.api.Object last = children.get_last();
			v = last instanceof Widget ? (Widget) last : null;
		}
		return v;
	}

	public final Widget get_child(int n) {
		eq.api.Object o = children.get_index(n);
		return o instanceof Widget ? (Widget) o : null;
	}

	public final Iterator iterate_children(int n) {
		return children.iterate_from_index(n);
	}

	public final Iterator iterate_children_reverse() {
		return children.iterate_reverse(-1);
	}

	/**
	 * The child is disabled while it is moved and re-enabled afterwards, and only if it was
	 * enabled to begin with, so its enabled state is the same on return. Unlike add and prepend,
	 * this does not call set_parent or on_child_added.
	 */
	public final void make_child_first(Widget child) {
		if(child != null) {
			boolean enabled = child.is_enabled();
			if(enabled) {
				child.set_enabled(false);
			}
			children.remove(child);
			children.prepend(child);
			if(enabled) {
				child.set_enabled(true);
			}
		}
	}

	/**
	 * Adding the container to itself is logged and ignored, and a null child is ignored. The
	 * child's alpha multiplier is this widget's multiplier times its own alpha: 0.5 × 0.8 gives
	 * 0.4.
	 */
	public void prepend(Widget child) {
		if(this == child) {
			Log.eq_api_Log_warning((eq.api.Object) StringStatic.eq_api_StringStatic_for_strptr("Tried to add a widget to itself!"), null);
		}
		else if(child != null) {
			children.prepend(child);
			child.set_parent(this);
			child.set_alpha_multiplier(get_alpha_multiplier() * get_alpha());
			on_child_added(child);
		}
	}

	/**
	 * Same rules as prepend, but appends, so the new child is consulted first by event dispatch.
	 * It returns this for chaining even when the child was rejected.
	 */
	public ContainerWidget add(Widget child) {
		if(this == child) {
			Log.eq_api_Log_warning((eq.api.Object) StringStatic.eq_api_StringStatic_for_strptr("Tried to add a widget to itself!"), null);
		}
		else if(child != null) {
			children.add(child);
			child.set_parent(this);
			child.set_alpha_multiplier(get_alpha_multiplier() * get_alpha());
			on_child_added(child);
		}
		return this;
	}

	/**
	 * A first entry that is not a Widget is still removed, and on_child_removed is then called
	 * with null.
	 */
	public final void remove_first_child() {
		LinkedListNode fn = children.get_first_node();
		if(fn != null) {
			eq.api.Object value = fn.get_node_value();
			Widget ww = value instanceof Widget ? (Widget) value : null;
			if(ww != null) {
				ww.set_parent(null);
			}
			children.remove_node(fn);
			on_child_removed(ww);
		}
	}

	public final void remove_last_child() {
		LinkedListNode fn = children.get_last_node();
		if(fn != null) {
			eq.api.Object value = fn.get_node_value();
			Widget ww = value instanceof Widget ? (Widget) value : null;
			if(ww != null) {
				ww.set_parent(null);
			}
			children.remove_node(fn);
			on_child_removed(ww);
		}
	}

	/**
	 * With complete false the child keeps its parent reference; it is still taken out of the list
	 * and on_child_removed is still called.
	 */
	public final ContainerWidget remove(Widget child, boolean complete) {
		if(child != null) {
			if(complete) {
				child.set_parent(null);
			}
			children.remove(child);
			on_child_removed(child);
		}
		return this;
	}

	public void on_children_removed() {
	}

	/**
	 * in_layout is forced to true so any layout() reached while children are detached only records
	 * a request; the caller's previous value is restored afterwards. Children removed here do not
	 * go through on_child_removed; on_children_removed is called once at the end. The loop stops
	 * at the first entry that is not a Widget and leaves it and any later entries in the list.
	 */
	public final void remove_children() {
		boolean il = in_layout;
		in_layout = true;
		while(children.count() > 0) {
			eq.api.Object first = children.get_index(0);
			Widget c0 = first instanceof Widget ? (Widget) first : null;
			if(c0 == null) {
				break;
			}
			children.remove(c0);
			c0.set_parent(null);
		}
		in_layout = il;
		on_children_removed();
	}

	/**
	 * Children release focus before this widget does.
	 */
	@Override
	public void release_focus() {
		Iterator it = iterate_children(0);
		while(it != null) {
			eq.api.Object o = it.next();
			Widget c = o instanceof Widget ? (Widget) o : null;
			if(c == null) {
				break;
			}
			c.release_focus();
		}
		super.release_focus();
	}

	/**
	 * Searches from the last child backwards and returns the first non-null answer from an enabled
	 * child. It returns null rather than asking the base Widget when no child answers.
	 */
	@Override
	public Widget get_default_focus_widget() {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget c = (Widget) o;
					if(c.is_enabled()) {
						Widget v = c.get_default_focus_widget();
						if(v != null) {
							return v;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void cleanup() {
		// The base cleanup runs first, then all children are detached through remove_children.
		super.cleanup();
		remove_children();
	}

	/**
	 * Subclasses can override this to react to a size change differently; by default a resize just
	 * reruns layout().
	 */
	public void on_container_resize() {
		layout();
	}

	@Override
	public void on_resize() {
		super.on_resize();
		on_container_resize();
	}

	@Override
	public void on_rotate() {
		super.on_rotate();
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget w = (Widget) o;
					w.set_rotation(get_rotation(), 0, null);
				}
			}
		}
	}

	@Override
	public void on_alpha_change() {
		super.on_alpha_change();
		// Children get the combined factor: a multiplier of 0.5 and an alpha of 0.6 give each
		// child 0.3.
		double aa = get_alpha_multiplier() * get_alpha();
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget w = (Widget) o;
					w.set_alpha_multiplier(aa);
				}
			}
		}
	}

	@Override
	public void on_move_diff(double diffx, double diffy) {
		super.on_move_diff(diffx, diffy);
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget w = (Widget) o;
					w.move(w.get_x()+diffx, w.get_y()+diffy, 0, null);
				}
			}
		}
	}

	@Override
	public Widget get_hover_widget(int x, int y) {
		Widget v = null;
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(x >= c.get_x() && x < c.get_x() + c.get_width() && y >= c.get_y() && y < c.get_y() + c.get_height()) {
					v = c.get_hover_widget(x, y);
					if(v != null) {
						return v;
					}
				}
			}
		}
		return v;
	}

	/**
	 * Uses the same half-open rectangle as get_hover_widget, with the point and child positions in
	 * the same coordinate space.
	 */
	private final boolean is_inside_widget(int x, int y, Widget c) {
		return x >= c.get_x() && x < c.get_x() + c.get_width() && y >= c.get_y() && y < c.get_y() + c.get_height();
	}

	@Override
	public boolean on_pointer_press(int x, int y, int button, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_pointer_press(x, y, button, id)) {
						return true;
					}
				}
			}
		}
		return super.on_pointer_press(x, y, button, id);
	}

	@Override
	public boolean on_pointer_release(int x, int y, int button, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_pointer_release(x, y, button, id)) {
						return true;
					}
				}
			}
		}
		return super.on_pointer_release(x, y, button, id);
	}

	@Override
	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_pointer_cancel(x, y, button, id)) {
						return true;
					}
				}
			}
		}
		return super.on_pointer_cancel(x, y, button, id);
	}

	@Override
	public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_pointer_drag(x, y, dx, dy, button, drop, id)) {
						return true;
					}
				}
			}
		}
		return super.on_pointer_drag(x, y, dx, dy, button, drop, id);
	}

	@Override
	public boolean on_pointer_move(int x, int y, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_pointer_move(x, y, id)) {
						return true;
					}
				}
			}
		}
		return super.on_pointer_move(x, y, id);
	}

	@Override
	public boolean on_context(int x, int y) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_context(x, y)) {
						return true;
					}
				}
			}
		}
		return super.on_context(x, y);
	}

	@Override
	public boolean on_context_drag(int x, int y, int dx, int dy, boolean drop, int id) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_context_drag(x, y, dx, dy, drop, id)) {
						return true;
					}
				}
			}
		}
		return super.on_context_drag(x, y, dx, dy, drop, id);
	}

	@Override
	public boolean on_scroll(int x, int y, int dx, int dy) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_scroll(x, y, dx, dy)) {
						return true;
					}
				}
			}
		}
		return super.on_scroll(x, y, dx, dy);
	}

	@Override
	public boolean on_zoom(int x, int y, int dz) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(!(o instanceof Widget)) {
					continue;
				}
				Widget c = (Widget) o;
				if(c.is_enabled() == false) {
					continue;
				}
				if(is_inside_widget(x, y, c)) {
					if(c.on_zoom(x, y, dz)) {
						return true;
					}
				}
			}
		}
		return super.on_zoom(x, y, dz);
	}

	@Override
	public boolean on_key_press(KeyEvent e) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget c = (Widget) o;
					if(c.is_enabled()) {
						if(c.on_key_press(e) == true) {
							return true;
						}
					}
				}
			}
		}
		return super.on_key_press(e);
	}

	@Override
	public boolean on_key_release(KeyEvent e) {
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children_reverse());
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget c = (Widget) o;
					if(c.is_enabled()) {
						if(c.on_key_release(e) == true) {
							return true;
						}
					}
				}
			}
		}
		return super.on_key_release(e);
	}

	@Override
	public void initialize() {
		// This widget initializes before its children, and only enabled children are initialized.
		super.initialize();
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget c = (Widget) o;
					if(c.is_enabled()) {
						c.execute_initialize();
					}
				}
			}
		}
	}

	@Override
	public void start() {
		super.start();
		if(auto_start_children) {
			Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
			if(it != null) {
				for(eq.api.Object o = it.next(); o != null; o = it.next()) {
					if(o instanceof Widget) {
						Widget c = (Widget) o;
						if(c.is_enabled() && c.is_started() == false) {
							c.start();
						}
					}
				}
			}
		}
	}

	@Override
	public void stop() {
		// Unlike start, stop ignores auto_start_children, so children that were started by hand
		// are stopped as well.
		super.stop();
		Iterator it = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) iterate_children(0));
		if(it != null) {
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				if(o instanceof Widget) {
					Widget c = (Widget) o;
					if(c.is_enabled() && c.is_started()) {
						c.stop();
					}
				}
			}
		}
	}

	/**
	 * Before initialization nothing happens. During initialization the request is deferred. During
	 * a running layout it becomes a request for another round. Otherwise arrange_children runs
	 * repeatedly until a round ends without a new request. For example, if arrange_children
	 * triggers layout() once, do_layout turns true again and a second round follows. n is checked
	 * after each round, so at most 11 rounds run before the error is logged and the loop is
	 * abandoned.
	 */
	public final void layout() {
		if(is_initialized() == false) {
			return;
		}
		if(is_initializing()) {
			_initializing_layout = true;
			return;
		}
		if(in_layout) {
			/* we are in the middle of a layout task... We need to restart it */
			do_layout = true;
			return;
		}
		do_layout = true;
		int n=0;
		while(do_layout) {
			in_layout = true;
			do_layout = false;
			arrange_children();
			in_layout = false;
			n++;
			if(n > 10) {
				Log.eq_api_Log_error((eq.api.Object) StringStatic.eq_api_StringStatic_for_strptr("Layout loop exceeds 10 rounds. Aborting."), null);
				return;
			}
		}
	}

	/**
	 * The default reaction to any change in children is a full layout; subclasses may replace it.
	 */
	public void on_child_added(Widget child) {
		layout();
	}

	public void on_child_removed(Widget child) {
		layout();
	}

	public void on_new_child_size_params(Widget w) {
		layout();
	}

	@Override
	public void on_initialized() {
		super.on_initialized();
		// Runs the layout that was deferred while initializing, then clears the flag.
		if(_initializing_layout) {
			layout();
			_initializing_layout = false;
		}
	}

	/**
	 * Empty by default; subclasses place their children here. It is called only from layout(),
	 * inside the in_layout guard.
	 */
	public void arrange_children() {
	}

	@Override
	public void on_animation_update() {
		// Each animation step reruns layout().
		super.on_animation_update();
		layout();
	}

	/**
	 * Affects only later calls to start(); children that are already running are left alone.
	 */
	public final ContainerWidget set_auto_start_children(boolean v) {
		auto_start_children = v;
		return this;
	}

	public final boolean get_auto_start_children() {
		return auto_start_children;
	}
}
