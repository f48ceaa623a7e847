package com.fenrorio.libwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.Timer;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Cursor;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libgui.KeyPressEvent;
import com.fenrorio.libgui.KeyReleaseEvent;
import com.fenrorio.libgui.Length;
import com.fenrorio.libgui.Renderable;
import com.fenrorio.libgui.Surface;

import eq.api.Collection;
import eq.api.EventReceiver;
import eq.api.Iterator;
import eq.api.LinkedList;

/**
 * The base of every widget. Its parent is a ContainerWidget, or the WidgetEngine for the root.
 * Positions are in the space of the nearest ClipperWidget ancestor (else the frame). A widget that
 * draws (render() gives operations) gets a surface of the engine's frame, placed above the surfaces
 * of everything before it in the tree; a ClipperWidget's children get surfaces inside its surface.
 * Only initialized, enabled and shown widgets under such parents have surfaces.
 */
public class Widget extends eq.api.Object implements AnimationTarget
{
	private static final int MOVE = 0;
	private static final int RESIZE = 1;
	private static final int ALPHA = 2;
	private static final int ROTATION = 3;
	private static final int WEIGHT = 4;
	private static final int ALIGN = 5;
	private eq.api.Object parent = null;
	private double x = 0.0;
	private double y = 0.0;
	private double width = 0.0;
	private double height = 0.0;
	private int width_request = 0;
	private int height_request = 0;
	private int width_request_override = -1;
	private int height_request_override = -1;
	private int minimum_width_request = 0;
	private int minimum_height_request = 0;
	private int content_width_request = 0;
	private int content_height_request = 0;
	private double weight = 0.0;
	private double align_x = 0.0;
	private double align_y = 0.0;
	private double alpha = 1.0;
	private double alpha_multiplier = 1.0;
	private double rotation = 0.0;
	private boolean enabled = true;
	private boolean widget_shown = true;
	private boolean focusable = false;
	private boolean initialized = false;
	private boolean initializing = false;
	private boolean started = false;
	private boolean resize_dirty = false;
	private Surface surface = null;
	private Frame surface_frame = null;
	private Color draw_color = null;
	private BackgroundTask[] animations = new BackgroundTask[6];

	public final eq.api.Object get_parent() {
		return parent;
	}

	/**
	 * Attaching to an initialized (or started) parent initializes (starts) an enabled widget.
	 * Detaching stops it, releases focus and cleans it up, which removes its surface.
	 */
	public void set_parent(eq.api.Object p) {
		if(p == null) {
			if(parent != null) {
				if(started) {
					stop();
				}
				release_focus();
				execute_cleanup();
			}
			parent = null;
			return;
		}
		parent = p;
		if(enabled && parent_is_initialized() && initialized == false) {
			execute_initialize();
		}
		if(enabled && parent_is_started() && started == false) {
			start();
		}
	}

	private final boolean parent_is_initialized() {
		return (parent instanceof WidgetEngine) || (parent instanceof Widget && ((Widget)parent).is_initialized());
	}

	private final boolean parent_is_started() {
		if(parent instanceof WidgetEngine) {
			return ((WidgetEngine)parent).is_started();
		}
		return parent instanceof Widget && ((Widget)parent).is_started();
	}

	public final WidgetEngine get_engine() {
		eq.api.Object p = parent;
		while(p instanceof Widget) {
			p = ((Widget)p).parent;
		}
		return (p instanceof WidgetEngine) ? (WidgetEngine)p : null;
	}

	public final int get_dpi() {
		WidgetEngine e = get_engine();
		return (e == null) ? 96 : e.get_dpi();
	}

	/**
	 * A length such as "3mm" in pixels; a dpi below 1 means the engine's dpi.
	 */
	public final int px(eq.api.String length, int dpi) {
		return Length.com_fenrorio_libgui_Length_to_pixels(length, (dpi > 0) ? dpi : get_dpi());
	}

	/**
	 * Callers set the arguments, the surface type and the cursor; nothing here uses them.
	 */
	public final Widget set_args(Collection v) {
		return this;
	}

	public final BackgroundTask start_timer(int usec, TimerHandler handler, eq.api.Object arg) {
		if(GUIStatic.engine == null) {
			return null;
		}
		return Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), usec, handler, arg);
	}

	// initialization and life cycle

	public final boolean is_initialized() {
		return initialized;
	}

	public final boolean is_initializing() {
		return initializing;
	}

	public final boolean is_started() {
		return started;
	}

	/**
	 * is_initialized() is already true while initialize() runs.
	 */
	public final void execute_initialize() {
		if(initialized) {
			return;
		}
		initialized = true;
		initializing = true;
		initialize();
		initializing = false;
		on_widget_initialized();
		on_initialized();
		update_view();
	}

	private final void execute_cleanup() {
		if(initialized == false) {
			return;
		}
		for(int i = 0; i < animations.length; i++) {
			if(animations[i] != null) {
				animations[i].abort();
				animations[i] = null;
			}
		}
		cleanup();
		remove_surface();
		initialized = false;
	}

	public void initialize() {
	}

	public void on_widget_initialized() {
	}

	public void on_initialized() {
	}

	public void cleanup() {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/**
	 * A disabled widget is stopped and hidden; enabling it initializes and starts it as its parent
	 * is.
	 */
	public final void set_enabled(boolean v) {
		if(enabled == v) {
			return;
		}
		enabled = v;
		if(v == false) {
			if(started) {
				stop();
			}
			hide_surfaces();
		}
		else {
			if(parent_is_initialized() && initialized == false) {
				execute_initialize();
			}
			else {
				show_surfaces();
			}
			if(parent_is_started() && started == false) {
				start();
			}
		}
		notify_size_params();
	}

	public final boolean is_enabled() {
		return enabled;
	}

	/**
	 * force applies the state even when it is unchanged.
	 */
	public final void set_widget_shown(boolean v, boolean force) {
		if(widget_shown == v && force == false) {
			return;
		}
		widget_shown = v;
		if(v) {
			show_surfaces();
		}
		else {
			hide_surfaces();
		}
	}

	public final boolean get_widget_shown() {
		return widget_shown;
	}

	public final void dismiss_widget() {
		if(parent instanceof ContainerWidget) {
			((ContainerWidget)parent).remove(this, true);
		}
	}

	// size requests

	public final int get_width_request() {
		if(width_request_override >= 0) {
			return width_request_override;
		}
		int w = Math.max(width_request, content_width_request);
		return (w < minimum_width_request) ? minimum_width_request : w;
	}

	public final int get_height_request() {
		if(height_request_override >= 0) {
			return height_request_override;
		}
		int h = Math.max(height_request, content_height_request);
		return (h < minimum_height_request) ? minimum_height_request : h;
	}

	/**
	 * The widget's own request; an override (0 or more) or a larger minimum wins over it. The
	 * parent hears of every change of the resulting request.
	 */
	public final Widget set_size_request(int w, int h) {
		int ow = get_width_request();
		int oh = get_height_request();
		width_request = w;
		height_request = h;
		if(ow != get_width_request() || oh != get_height_request()) {
			notify_size_params();
		}
		return this;
	}

	/**
	 * What a container's children need. The request is the larger of this and the widget's own.
	 */
	protected final void set_content_size_request(int w, int h) {
		int ow = get_width_request();
		int oh = get_height_request();
		content_width_request = w;
		content_height_request = h;
		if(ow != get_width_request() || oh != get_height_request()) {
			notify_size_params();
		}
	}

	public final Widget set_width_request(int w) {
		return set_size_request(w, height_request);
	}

	public final Widget set_height_request(int h) {
		return set_size_request(width_request, h);
	}

	public final Widget set_size_request_override(int w, int h) {
		width_request_override = w;
		height_request_override = h;
		notify_size_params();
		return this;
	}

	public final Widget set_height_request_override(int h) {
		return set_size_request_override(width_request_override, h);
	}

	public final Widget set_minimum_width_request(int w) {
		minimum_width_request = w;
		notify_size_params();
		return this;
	}

	public final Widget set_minimum_height_request(int h) {
		minimum_height_request = h;
		notify_size_params();
		return this;
	}

	private final void notify_size_params() {
		if(parent instanceof ContainerWidget) {
			((ContainerWidget)parent).on_new_child_size_params(this);
		}
		else if(parent instanceof WidgetEngine) {
			((WidgetEngine)parent).on_new_child_size_params(this);
		}
	}

	/**
	 * Hook: the space a parent can give, -1 for no limit on that axis.
	 */
	public void on_available_size(int w, int h) {
	}

	public final void set_weight(double w, int duration, AnimationListener listener) {
		animate(WEIGHT, weight, w, 0, 0, duration, listener);
	}

	public final double get_weight() {
		return weight;
	}

	/**
	 * Factors for AlignWidget: -1 left/top, 0 centre, 1 right/bottom.
	 */
	public final void set_align(double ax, double ay, int duration, AnimationListener listener) {
		animate(ALIGN, align_x, ax, align_y, ay, duration, listener);
	}

	public final double get_align_x() {
		return align_x;
	}

	public final double get_align_y() {
		return align_y;
	}

	// geometry

	public final double get_x() {
		return x;
	}

	public final double get_y() {
		return y;
	}

	public final double get_width() {
		return width;
	}

	public final double get_height() {
		return height;
	}

	public final void move(double nx, double ny, int duration, AnimationListener listener) {
		animate(MOVE, x, nx, y, ny, duration, listener);
	}

	public final void resize(double w, double h, int duration, AnimationListener listener) {
		animate(RESIZE, width, w, height, h, duration, listener);
	}

	public final void move_resize(double nx, double ny, double w, double h, int duration, AnimationListener listener) {
		move(nx, ny, duration, null);
		resize(w, h, duration, listener);
	}

	/**
	 * The next resize runs its handlers even when the size is unchanged.
	 */
	public final void set_resize_dirty(boolean v) {
		resize_dirty = v;
	}

	public void on_move() {
	}

	public void on_move_diff(double diffx, double diffy) {
	}

	public void on_resize() {
	}

	// alpha and rotation

	public final void set_alpha(double a, int duration, AnimationListener listener) {
		animate(ALPHA, alpha, a, 0, 0, duration, listener);
	}

	public final double get_alpha() {
		return alpha;
	}

	/**
	 * The effective opacity of the parent; the surface shows alpha times this.
	 */
	public final void set_alpha_multiplier(double m) {
		alpha_multiplier = m;
		apply(ALPHA, alpha, 0);
	}

	public final double get_alpha_multiplier() {
		return alpha_multiplier;
	}

	public void on_alpha_change() {
	}

	public final void set_rotation(double angle, int duration, AnimationListener listener) {
		animate(ROTATION, rotation, angle, 0, 0, duration, listener);
	}

	public final double get_rotation() {
		return rotation;
	}

	public void on_rotate() {
	}

	/**
	 * A duration above 0 runs an Animation on a TimerAnimation; otherwise the value is set at once.
	 * Either way the listener hears the end. A new change of the same property cancels a running
	 * one without telling its listener.
	 */
	private final void animate(int kind, double a0, double a1, double b0, double b1, int duration, AnimationListener listener) {
		if(animations[kind] != null) {
			animations[kind].abort();
			animations[kind] = null;
		}
		if(duration > 0) {
			Animation anim = Animation.com_fenrorio_libwidget_Animation_for_duration(duration).add_item(new PropertyItem().set(this, kind, a0, a1, b0, b1)).add_target(this).add_listener(listener);
			animations[kind] = TimerAnimation.com_fenrorio_libwidget_TimerAnimation_start(anim, 0);
			if(animations[kind] != null) {
				return;
			}
		}
		apply(kind, a1, b1);
		if(listener != null) {
			listener.on_animation_listener_end();
		}
	}

	private final void apply(int kind, double a, double b) {
		if(kind == MOVE) {
			if(a != x || b != y) {
				double dx = a - x;
				double dy = b - y;
				x = a;
				y = b;
				if(surface != null) {
					surface.move(x, y);
				}
				on_move_diff(dx, dy);
				on_move();
			}
		}
		else if(kind == RESIZE) {
			if(a != width || b != height || resize_dirty) {
				resize_dirty = false;
				width = a;
				height = b;
				if(surface != null) {
					surface.resize(width, height);
				}
				on_resize();
				update_view();
			}
		}
		else if(kind == ALPHA) {
			alpha = a;
			if(surface != null) {
				surface.set_alpha(alpha * alpha_multiplier);
			}
			on_alpha_change();
		}
		else if(kind == ROTATION) {
			rotation = a;
			if(surface != null) {
				surface.set_rotation_angle(rotation);
			}
			on_rotate();
		}
		else {
			if(kind == WEIGHT) {
				weight = a;
			}
			else {
				align_x = a;
				align_y = b;
			}
			if(parent instanceof ContainerWidget) {
				((ContainerWidget)parent).layout();
			}
		}
	}

	public void on_animation_start() {
	}

	public void on_animation_update() {
	}

	public void on_animation_end() {
	}

	private static class PropertyItem extends eq.api.Object implements AnimationItem
	{
		private Widget widget = null;
		private int kind = 0;
		private double a0, a1, b0, b1;

		public final PropertyItem set(Widget w, int k, double a0, double a1, double b0, double b1) {
			widget = w;
			kind = k;
			this.a0 = a0;
			this.a1 = a1;
			this.b0 = b0;
			this.b1 = b1;
			return this;
		}

		public void update(double f) {
			widget.apply(kind, a0 + (a1 - a0) * f, b0 + (b1 - b0) * f);
		}
	}

	// surface and rendering

	public final Widget set_surface_type(eq.api.String v) {
		return this;
	}

	/**
	 * The operations to draw, in the widget's own coordinates; null draws nothing.
	 */
	public Collection render() {
		return null;
	}

	public final void update_view() {
		do_update_view();
	}

	public void do_update_view() {
		if(is_visible() == false) {
			return;
		}
		Collection ops = render();
		if(ops == null && surface == null) {
			return;
		}
		set_surface_content(ops);
	}

	public final void set_surface_content(Collection ops) {
		if(surface == null) {
			create_surface();
		}
		if(surface != null) {
			((Renderable)surface).render((ops == null) ? LinkedList.eq_api_LinkedList_create() : ops);
		}
	}

	private final boolean is_visible() {
		if(initialized == false || enabled == false || widget_shown == false) {
			return false;
		}
		return (parent instanceof Widget) ? ((Widget)parent).is_visible() : (parent != null);
	}

	/**
	 * The new surface goes right above the last surface before this widget in the tree (the top
	 * surfaces of earlier siblings, then the parent's own), inside a clipper parent, or at the
	 * bottom of the frame.
	 */
	private final Surface create_surface() {
		WidgetEngine e = get_engine();
		Frame f = (e == null) ? null : e.get_frame();
		if(f == null || is_visible() == false) {
			return null;
		}
		Surface s = null;
		Widget c = this;
		while(s == null) {
			Widget p = (c.parent instanceof Widget) ? (Widget)c.parent : null;
			if(p == null) {
				s = f.add_surface_bottom();
				break;
			}
			Surface below = null;
			Iterator it = ((ContainerWidget)p).iterate_children(0);
			for(eq.api.Object o = it.next(); o != null && o != c; o = it.next()) {
				Surface t = ((Widget)o).get_top_surface();
				if(t != null) {
					below = t;
				}
			}
			if(below != null) {
				s = f.add_surface_above(below);
			}
			else if(p instanceof ClipperWidget) {
				if(p.surface == null) {
					p.create_surface();
				}
				if(p.surface == null) {
					return null;
				}
				s = f.add_surface_inside(p.surface);
			}
			else if(p.surface != null) {
				s = f.add_surface_above(p.surface);
			}
			else {
				c = p;
			}
		}
		if(s != null) {
			s.move_resize(x, y, width, height);
			s.set_alpha(alpha * alpha_multiplier);
			s.set_rotation_angle(rotation);
			surface = s;
			surface_frame = f;
		}
		return s;
	}

	private final Surface get_top_surface() {
		if(this instanceof ContainerWidget && (this instanceof ClipperWidget) == false) {
			Iterator it = ((ContainerWidget)this).iterate_children_reverse();
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				Surface t = ((Widget)o).get_top_surface();
				if(t != null) {
					return t;
				}
			}
		}
		return surface;
	}

	private final void remove_surface() {
		if(surface != null && surface_frame != null) {
			surface_frame.remove_surface(surface);
		}
		surface = null;
		surface_frame = null;
	}

	private final void hide_surfaces() {
		if(this instanceof ContainerWidget) {
			Iterator it = ((ContainerWidget)this).iterate_children(0);
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				((Widget)o).hide_surfaces();
			}
		}
		remove_surface();
	}

	private final void show_surfaces() {
		if(is_visible() == false) {
			return;
		}
		update_view();
		if(this instanceof ContainerWidget) {
			Iterator it = ((ContainerWidget)this).iterate_children(0);
			for(eq.api.Object o = it.next(); o != null; o = it.next()) {
				((Widget)o).show_surfaces();
			}
		}
	}

	/**
	 * Inherited by the children that have none of their own (SeparatorWidget draws with it).
	 */
	public final Widget set_draw_color(Color c) {
		draw_color = c;
		return this;
	}

	public final Color get_draw_color() {
		if(draw_color == null && parent instanceof Widget) {
			return ((Widget)parent).get_draw_color();
		}
		return draw_color;
	}

	public final Widget set_cursor(Cursor c) {
		return this;
	}

	// focus

	public final void set_focusable(boolean v) {
		focusable = v;
	}

	public final boolean is_focusable() {
		return focusable;
	}

	public final boolean has_focus() {
		WidgetEngine e = get_engine();
		return e != null && e.get_focus_widget() == this;
	}

	public Widget get_default_focus_widget() {
		return (focusable && enabled) ? this : null;
	}

	public void release_focus() {
		WidgetEngine e = get_engine();
		if(e != null && e.get_focus_widget() == this) {
			e.reset_focus(true);
		}
	}

	public void on_gain_focus() {
	}

	public void on_lose_focus() {
	}

	public void on_update_focus() {
	}

	/**
	 * Asks the nearest ScrollableWidget above to bring this widget into view.
	 */
	public void scroll_to_widget() {
		ScrollableWidget s = ScrollableWidgetStatic.com_fenrorio_libwidget_ScrollableWidgetStatic_find(this);
		if(s != null) {
			s.scroll_to((int)x, (int)y, (int)width, (int)height);
		}
	}

	// events

	/**
	 * Hands the event to the nearest EventReceiver above this widget, or to the engine's
	 * raise_event when there is none. later delivers it from a zero-delay timer, after the
	 * current input handling.
	 */
	public final void raise_event(eq.api.Object ev, boolean later) {
		if(later && start_timer(0, new RaiseEventTimer().set_widget(this), ev) != null) {
			return;
		}
		forward_event(ev);
	}

	public final void forward_event(eq.api.Object ev) {
		eq.api.Object p = parent;
		while(p instanceof Widget) {
			if(p instanceof EventReceiver) {
				((EventReceiver)p).on_event(ev);
				return;
			}
			p = ((Widget)p).parent;
		}
		if(p instanceof WidgetEngine) {
			((WidgetEngine)p).raise_event(ev);
		}
	}

	private static class RaiseEventTimer extends eq.api.Object implements TimerHandler
	{
		private Widget widget = null;

		public final RaiseEventTimer set_widget(Widget v) {
			widget = v;
			return this;
		}

		public boolean on_timer(eq.api.Object ev) {
			widget.forward_event(ev);
			return false;
		}
	}

	public Widget get_hover_widget(int x, int y) {
		return this;
	}

	public void on_pointer_enter(int id) {
	}

	public void on_pointer_leave(int id) {
	}

	public void on_pointer_leave_frame(int id) {
	}

	public boolean on_pointer_press(int x, int y, int button, int id) {
		return false;
	}

	public boolean on_pointer_release(int x, int y, int button, int id) {
		return false;
	}

	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		return false;
	}

	public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
		return false;
	}

	public boolean on_pointer_move(int x, int y, int id) {
		return false;
	}

	public boolean on_context(int x, int y) {
		return false;
	}

	public boolean on_context_drag(int x, int y, int dx, int dy, boolean drop, int id) {
		return false;
	}

	public boolean on_scroll(int x, int y, int dx, int dy) {
		return false;
	}

	public boolean on_zoom(int x, int y, int dz) {
		return false;
	}

	public boolean on_key_event(KeyEvent e) {
		if(e instanceof KeyPressEvent) {
			return on_key_press(e);
		}
		if(e instanceof KeyReleaseEvent) {
			return on_key_release(e);
		}
		return false;
	}

	public boolean on_key_press(KeyEvent e) {
		return false;
	}

	public boolean on_key_release(KeyEvent e) {
		return false;
	}
}
