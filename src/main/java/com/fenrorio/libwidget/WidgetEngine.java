/*
 * Hosts a widget tree inside a frame and turns frame events into calls on that tree.
 * initialize_frame builds a LayerWidget root, fills it from the creation hooks or the preset main
 * widget, and sizes it. Pointer events are tracked per button: a press becomes a drag once the
 * pointer moves past a DPI-based jitter distance, and a click timer turns a still primary press
 * into a context press. Keyboard input goes first to the focused widget, then to the root's last
 * child, then to tab-style focus traversal. raise_event and switch_scene both defer their work to
 * zero-delay background timers. Scroll, zoom, key and leave handling use the root without a null
 * check, so initialize_frame must run first.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.Timer;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.DesktopWindowFrame;
import com.fenrorio.libgui.FocusAwareFrame;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameCloseRequestEvent;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameResizeEvent;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.IconCache;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libgui.KeyPressEvent;
import com.fenrorio.libgui.KeyReleaseEvent;
import com.fenrorio.libgui.Length;
import com.fenrorio.libgui.PointerCancelEvent;
import com.fenrorio.libgui.PointerEvent;
import com.fenrorio.libgui.PointerLeaveEvent;
import com.fenrorio.libgui.PointerMoveEvent;
import com.fenrorio.libgui.PointerPressEvent;
import com.fenrorio.libgui.PointerReleaseEvent;
import com.fenrorio.libgui.Scene;
import com.fenrorio.libgui.SceneController;
import com.fenrorio.libgui.SceneEndListener;
import com.fenrorio.libgui.ScrollEvent;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.SizeStatic;
import com.fenrorio.libgui.TitledFrame;
import com.fenrorio.libgui.ZoomEvent;

import eq.api.Application;
import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.Log;
import eq.api.Primitive;
import eq.api.PropertyObject;
import eq.api.Queue;
import eq.api.Stack;
import eq.api.StringStatic;
import eq.api.Stringable;

public class WidgetEngine extends eq.api.Object implements Scene, FrameController
{
	/**
	 * Built in initialize_frame and cleared by destroy, so it is null before the frame is set up
	 * and after teardown.
	 */
	private ContainerWidget rootwidget = null;
	private Frame frame = null;
	/**
	 * Set by a button 1 press and cleared on release or when the click timer converts the press
	 * into a context press.
	 */
	private boolean pointer_pressed = false;
	/**
	 * Latches once the pointer has moved past jitter, so later moves keep dragging even if the
	 * pointer comes back within the threshold.
	 */
	private boolean pointer_pressed_moved = false;
	private boolean context_pressed = false;
	private boolean context_pressed_moved = false;
	/**
	 * Press origins serve both the jitter test and the drag deltas, which are always measured from
	 * the press point.
	 */
	private int pointer_press_x = 0;
	private int pointer_press_y = 0;
	private int context_press_x = 0;
	private int context_press_y = 0;
	private Widget focus_widget = null;
	private Widget defaultaction = null;
	private int mywidth = 0;
	private int myheight = 0;
	private int dpi = 96;
	/**
	 * Default in pixels until initialize_frame replaces it with 3500um at the frame DPI, which is
	 * roughly 13 pixels at 96 DPI.
	 */
	private int jitter = 8;
	/**
	 * Starting at -1 means the first move to any non-negative point differs from the stored
	 * position and is processed.
	 */
	private int hover_x = -1;
	private int hover_y = -1;
	private Widget hover_widget = null;
	private Widget main_widget = null;
	private SceneController scene_controller = null;
	private boolean disable_click_timer = false;

	public static final WidgetEngine com_fenrorio_libwidget_WidgetEngine_for_widget(Widget widget) {
		// initialize_frame falls back to this main widget when create_main_widget returns null.
		return new WidgetEngine().set_main_widget(widget);
	}

	public WidgetEngine() {
		Theme.com_fenrorio_libwidget_Theme_initialize();
	}

	@Override
	protected void finalize() throws Throwable {
		destroy();
	}

	public Size get_widget_preferred_size() {
		// Returns null until initialize_frame has created the root, so get_preferred_size is also
		// null then.
		return (rootwidget==null) ? null : SizeStatic.com_fenrorio_libgui_SizeStatic_instance(rootwidget.get_width_request(), rootwidget.get_height_request());
	}

	@Override
	public Size get_preferred_size() {
		return get_widget_preferred_size();
	}

	@Override
	public eq.api.String get_preferred_type() {
		return null;
	}

	/**
	 * Override hooks; a null return means initialize_frame adds nothing for that slot.
	 */
	public Widget create_background_widget() {
		return null;
	}

	public Widget create_main_widget() {
		return null;
	}

	/**
	 * Receives the chosen main widget; a non-null result is added to the root in its place.
	 */
	public Widget create_splash_widget(Widget nextwidget) {
		return null;
	}

	public final boolean switch_scene(FrameController fc) {
		// Returns false and does nothing without a scene controller; otherwise the switch runs
		// later on a zero-delay timer instead of inside this call.
		boolean z = false;
		if(scene_controller!=null) {
			Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), 0, new SwitchSceneTimer().set_controller(scene_controller).set_next(fc), null);
			z = true;
		}
		return z;
	}

	@Override
	public void set_scene_controller(SceneController sc) {
		scene_controller = sc;
	}

	public final SceneController get_scene_controller() {
		return scene_controller;
	}

	@Override
	public void end_scene(SceneEndListener sel) {
		sel.on_scene_ended(this);
	}

	@Override
	public void initialize_frame(Frame fr) {
		frame = fr;
		// With a null frame, dpi keeps its previous value (96 at first) and no title or icon can
		// be applied.
		if(frame!=null) {
			dpi = frame.get_dpi();
		}
		Log.eq_api_Log_debug((eq.api.Object)((Stringable)StringStatic.eq_api_StringStatic_for_strptr("Widget engine DPI set to %d").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(dpi))).to_string(), null);
		jitter = Length.com_fenrorio_libgui_Length_to_pixels(StringStatic.eq_api_StringStatic_for_strptr("3500um"), dpi);
		rootwidget = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
		rootwidget.set_parent(this);
		set_frame_title(Application.eq_api_Application_get_display_name());
		set_frame_icon(IconCache.com_fenrorio_libgui_IconCache_get((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("appicon"), -1, -1, false));
		// The background widget is added first, so it becomes child 0, the child that
		// on_frame_close_request and pointer leave handling address.
		Widget bgw = create_background_widget();
		if(bgw!=null) {
			rootwidget.add(bgw);
		}
		Widget w = create_main_widget();
		if(w==null) {
			w = main_widget;
		}
		Widget sp = create_splash_widget(w);
		if(sp!=null) {
			w = sp;
		}
		if(w!=null) {
			rootwidget.add(w);
		}
		// A synthetic resize lays the root out at its requested size before the frame reports a
		// real size.
		Size psz = get_preferred_size();
		if(psz!=null) {
			on_event(new FrameResizeEvent().set_width(psz.get_width()).set_height(psz.get_height()));
		}
		// A non-explicit reset picks the root's default focus widget.
		reset_focus(false);
	}

	public final ContainerWidget get_root_widget() {
		return rootwidget;
	}

	public boolean on_frame_close_request() {
		if(rootwidget==null) {
			return true;
		}
		// Only child 0 is asked; if it does not implement the close handler, the close is
		// accepted.
		Widget child = rootwidget.get_child(0);
		WidgetEngineCloseRequestHandler c = (child instanceof WidgetEngineCloseRequestHandler) ? (WidgetEngineCloseRequestHandler)child : null;
		return (c==null) ? true : c.on_widget_engine_close_request();
	}

	public final Widget get_default_action() {
		return defaultaction;
	}

	public final void set_default_action(Widget da) {
		defaultaction = da;
	}

	public final Widget get_focus_widget() {
		return focus_widget;
	}

	/**
	 * With explicit true, focus is cleared; with false, it falls back to the root's default focus
	 * widget.
	 */
	public final void reset_focus(boolean explicit) {
		set_focus_widget(null, explicit);
	}

	public final void set_focus_widget(Widget ww, boolean explicit) {
		Widget w = ww;
		if(w==null && explicit==false) {
			w = rootwidget.get_default_focus_widget();
		}
		// Setting the same widget again only re-notifies it, or tells a focus-aware frame to reset
		// when there is no focus.
		if(focus_widget==w) {
			if(w!=null) {
				w.on_update_focus();
			}
			else {
				Frame fr = get_frame();
				FocusAwareFrame ff = (fr instanceof FocusAwareFrame) ? (FocusAwareFrame)fr : null;
				if(ff!=null) {
					ff.on_focus_reset();
				}
			}
		}
		else {
			Widget ofw = focus_widget;
			Widget nfw = w;
			focus_widget = w;
			if(ofw!=null) {
				ofw.on_lose_focus();
			}
			Frame fr = get_frame();
			FocusAwareFrame ff = (fr instanceof FocusAwareFrame) ? (FocusAwareFrame)fr : null;
			if(ff!=null) {
				ff.on_focus_reset();
			}
			if(nfw!=null) {
				// Rechecked because on_lose_focus or on_focus_reset may change focus again; the
				// new widget gains focus only if it still holds it.
				if(focus_widget==nfw) {
					nfw.on_gain_focus();
				}
			}
		}
	}

	@Override
	public void destroy() {
		// Stopped first so the root is stopped while it is still attached to this engine.
		stop();
		focus_widget = null;
		if(rootwidget!=null) {
			rootwidget.set_parent(null);
			rootwidget = null;
		}
		frame = null;
	}

	public int get_dpi() {
		return dpi;
	}

	public Frame get_frame() {
		return frame;
	}

	private final int get_width() {
		return mywidth;
	}

	private final int get_height() {
		return myheight;
	}

	public final void on_resize(int w, int h) {
		mywidth = w;
		myheight = h;
		if(rootwidget!=null) {
			// The root always fills the whole area from the origin.
			rootwidget.move_resize(0.0, 0.0, mywidth, myheight, 0, null);
		}
		if(focus_widget!=null) {
			// The focused widget, or its enclosing focus frame if one is found, is scrolled into
			// view so focus stays visible after a resize.
			FocusFrameWidget ff = FocusFrameWidgetStatic.com_fenrorio_libwidget_FocusFrameWidgetStatic_find(focus_widget);
			if(ff!=null) {
				((Widget)ff).scroll_to_widget();
			}
			else {
				focus_widget.scroll_to_widget();
			}
		}
	}

	public final void focus_previous() {
		if(focus_widget==null) {
			// With no focus, focus_next first picks the first focusable widget. The backward walk
			// below then finds nothing before it and ends on the last focusable widget.
			focus_next();
		}
		Widget v = null;
		Widget c, prev;
		prev = null;
		Stack stack = Stack.eq_api_Stack_create();
		// Traversal starts at the root's last child, so only that subtree is searched; if the root
		// has no children it starts at the root itself.
		c = rootwidget;
		Iterator iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)rootwidget.iterate_children(0));
		if(iter!=null) {
			for (eq.api.Object item = iter.next(); item!=null ; item=iter.next()) {
				if(item instanceof Widget) {
					c = (Widget)item;
				}
			}
		}
		// walk the widget tree depth-first, remembering the last focusable widget before the current focus
		while(c!=null && v==null) {
			// Reaching the focused widget with a focusable predecessor ends the search. Otherwise
			// the walk goes on, so prev ends as the last focusable widget, which wraps around.
			if(c==focus_widget) {
				v = prev;
				if(v!=null) {
					break;
				}
			}
			else if(c.is_focusable() && c.is_enabled()) {
				prev = c;
			}
			// Children of disabled containers are never visited.
			if(c instanceof ContainerWidget && c.is_enabled()) {
				stack.push((eq.api.Object)((ContainerWidget)c).iterate_children(0));
			}
			// Takes the next sibling from the iterator on top of the stack, popping exhausted
			// iterators to resume their parents; the walk ends when no iterator is left on top.
			c = null;
			while(c==null) {
				eq.api.Object top = stack.peek();
				Iterator cont = (top instanceof Iterator) ? (Iterator)top : null;
				if(cont==null) {
					break;
				}
				eq.api.Object next = cont.next();
				c = (next instanceof Widget) ? (Widget)next : null;
				if(c==null) {
					stack.pop();
				}
			}
		}
		// Covers a focused widget that was first in order or not found: focus moves to the last
		// focusable widget.
		if(v==null && prev!=null) {
			v = prev;
		}
		if(v!=null) {
			set_focus_widget(v, false);
		}
	}

	public final void focus_next() {
		Widget v = null;
		Widget c, first;
		first = null;
		// Becomes true once the walk passes the current focus; the next focusable widget after
		// that point is chosen.
		boolean fnw = false;
		Stack stack = Stack.eq_api_Stack_create();
		c = rootwidget;
		Iterator iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)rootwidget.iterate_children(0));
		if(iter!=null) {
			for (eq.api.Object item = iter.next(); item!=null ; item=iter.next()) {
				if(item instanceof Widget) {
					c = (Widget)item;
				}
			}
		}
		if(focus_widget==null) {
			fnw = true;
		}
		// walk the widget tree depth-first and pick the first focusable widget after the current focus
		while(c!=null && v==null) {
			if(c==focus_widget) {
				fnw = true;
			}
			else if(c.is_focusable() && c.is_enabled()) {
				if(fnw) {
					v = c;
					break;
				}
				if(first==null) {
					first = c;
				}
			}
			if(c instanceof ContainerWidget && c.is_enabled()) {
				stack.push((eq.api.Object)((ContainerWidget)c).iterate_children(0));
			}
			c = null;
			while(c==null) {
				eq.api.Object top = stack.peek();
				Iterator cont = (top instanceof Iterator) ? (Iterator)top : null;
				if(cont==null) {
					break;
				}
				eq.api.Object next = cont.next();
				c = (next instanceof Widget) ? (Widget)next : null;
				if(c==null) {
					stack.pop();
				}
			}
		}
		// Wraps to the first focusable widget. Example: with focusables A, B and C and focus on C,
		// the walk sets first to A, finds nothing after C, and picks A. If the only focusable
		// widget is already focused, nothing changes.
		if(v==null && first!=null) {
			if(first!=focus_widget) {
				v = first;
			}
		}
		if(v!=null) {
			set_focus_widget(v, false);
		}
	}

	private final void start_click_timer(PointerPressEvent e) {
		// Any pending timer is aborted first, so at most one long-press timer is live.
		if(click_timer!=null) {
			stop_click_timer();
		}
		if(disable_click_timer==false) {
			// The handler keeps the press event so on_click_timer can reuse its id, position and
			// button.
			click_timer = Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), 500000, ClickTimer.create(this, e), null);
		}
	}

	private final void stop_click_timer() {
		if(click_timer!=null) {
			click_timer.abort();
		}
		click_timer = null;
	}

	public void set_frame_icon(Image icon) {
		Frame fr = get_frame();
		TitledFrame ff = (fr instanceof TitledFrame) ? (TitledFrame)fr : null;
		if(ff!=null) {
			ff.set_icon(icon);
		}
	}

	public void set_frame_title(eq.api.String title) {
		Frame fr = get_frame();
		TitledFrame ff = (fr instanceof TitledFrame) ? (TitledFrame)fr : null;
		if(ff!=null) {
			ff.set_title(title);
		}
	}

	@Override
	public boolean on_event(eq.api.Object o) {
		// Handled event types return true; close and resize always report true, and unknown
		// objects return false.
		boolean z = true;
		if(o instanceof PointerEvent) {
			z = on_pointer_event((PointerEvent)o);
		}
		else if(o instanceof ScrollEvent) {
			ScrollEvent se = (ScrollEvent)o;
			z = rootwidget.on_scroll(se.get_x(), se.get_y(), se.get_dx(), se.get_dy());
		}
		else if(o instanceof ZoomEvent) {
			ZoomEvent ze = (ZoomEvent)o;
			z = rootwidget.on_zoom(ze.get_x(), ze.get_y(), ze.get_dz());
		}
		else if(o instanceof KeyEvent) {
			z = on_key_event((KeyEvent)o);
		}
		else if(o instanceof FrameCloseRequestEvent) {
			if(on_frame_close_request()) {
				((FrameCloseRequestEvent)o).accept();
			}
			else {
				((FrameCloseRequestEvent)o).reject();
			}
		}
		else if(o instanceof FrameResizeEvent) {
			FrameResizeEvent fre = (FrameResizeEvent)o;
			// Frame sizes are truncated to whole pixels.
			on_resize((int)fre.get_width(), (int)fre.get_height());
		}
		else {
			z = false;
		}
		return z;
	}

	public final boolean on_pointer_event(PointerEvent pe) {
		boolean f, r;
		boolean z = false;
		if(pe instanceof PointerMoveEvent) {
			f = false;
			if(pointer_pressed) {
				// Example with jitter 13 and a press at (100,100): a move to (110,105) does not
				// drag, but a move to (113,100) starts a drag with delta (13,0). Any drag also
				// cancels the long-press timer.
				if(pointer_pressed_moved || eq.api.Math.eq_api_Math_abs(pe.get_x()-pointer_press_x)>=jitter || eq.api.Math.eq_api_Math_abs(pe.get_y()-pointer_press_y)>=jitter) {
					stop_click_timer();
					pointer_pressed_moved = true;
					int px = pe.get_x();
					int py = pe.get_y();
					ContainerWidget rw = rootwidget;
					if(rw!=null) {
						f = rw.on_pointer_drag(px, py, px-pointer_press_x, py-pointer_press_y, 0, false, pe.get_id());
					}
				}
			}
			if(context_pressed) {
				if(context_pressed_moved || eq.api.Math.eq_api_Math_abs(pe.get_x()-context_press_x)>=jitter || eq.api.Math.eq_api_Math_abs(pe.get_y()-context_press_y)>=jitter) {
					context_pressed_moved = true;
					int px = pe.get_x();
					int py = pe.get_y();
					ContainerWidget rw = rootwidget;
					if(rw!=null) {
						f = rw.on_context_drag(px, py, px-context_press_x, py-context_press_y, false, pe.get_id());
					}
				}
			}
			// After a handled drag the hover is only cleared, and the plain move is delivered only
			// when no drag was handled.
			update_hover_widget((PointerMoveEvent)pe, f);
			if(f==false) {
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					rw.on_pointer_move(pe.get_x(), pe.get_y(), pe.get_id());
				}
			}
			z = true;
		}
		else if(pe instanceof PointerPressEvent) {
			r = true;
			int button = ((PointerPressEvent)pe).get_button();
			// Buttons 1, 2 and 3 map to press modes 0, 1 and 2; button 3 first offers on_context
			// and falls back to a mode 2 press only if that does not return true.
			if(button==1) {
				start_click_timer((PointerPressEvent)pe);
				pointer_pressed = true;
				pointer_pressed_moved = false;
				pointer_press_x = pe.get_x();
				pointer_press_y = pe.get_y();
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					r = rw.on_pointer_press(pe.get_x(), pe.get_y(), 0, pe.get_id());
				}
			}
			else if(button==2) {
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					r = rw.on_pointer_press(pe.get_x(), pe.get_y(), 1, pe.get_id());
				}
			}
			else if(button==3) {
				context_pressed = true;
				context_pressed_moved = false;
				context_press_x = pe.get_x();
				context_press_y = pe.get_y();
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					if(rw.on_context(pe.get_x(), pe.get_y())!=true) {
						r = rw.on_pointer_press(pe.get_x(), pe.get_y(), 2, pe.get_id());
					}
				}
			}
			// If no widget accepted the press, focus is cleared explicitly; buttons other than 1
			// to 3 leave r true and keep focus.
			if(r==false) {
				reset_focus(true);
			}
			z = true;
		}
		else if(pe instanceof PointerReleaseEvent) {
			if(pointer_pressed) {
				stop_click_timer();
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					rw.on_pointer_release(pe.get_x(), pe.get_y(), 0, pe.get_id());
					// A final drag call (flag true) with the total delta from the press origin
					// follows every primary release, even one that never passed jitter.
					rw.on_pointer_drag(pointer_press_x, pointer_press_y, pe.get_x()-pointer_press_x, pe.get_y()-pointer_press_y, 0, true, pe.get_id());
				}
				pointer_pressed = false;
			}
			if(context_pressed) {
				ContainerWidget rw = rootwidget;
				if(rw!=null) {
					rw.on_pointer_release(pe.get_x(), pe.get_y(), 2, pe.get_id());
					rw.on_pointer_drag(context_press_x, context_press_y, pe.get_x()-context_press_x, pe.get_y()-context_press_y, 2, true, pe.get_id());
				}
				context_pressed = false;
			}
			z = true;
		}
		else if(pe instanceof PointerCancelEvent) {
			ContainerWidget rw = rootwidget;
			if(rw!=null) {
				// Subtracting one maps button 1, 2, 3 to the press modes 0, 1, 2.
				rw.on_pointer_cancel(pe.get_x(), pe.get_y(), ((PointerCancelEvent)pe).get_button()-1, pe.get_id());
			}
			z = true;
		}
		else if(pe instanceof PointerLeaveEvent) {
			if(hover_widget!=null) {
				Widget hw = hover_widget;
				hw.on_pointer_leave(pe.get_id());
				hover_widget = null;
			}
			Widget c;
			// Only root child 0 is told that the pointer left the frame.
			c = rootwidget.get_child(0);
			if(!(c instanceof Widget)) {
				c = null;
			}
			if(c!=null) {
				c.on_pointer_leave_frame(pe.get_id());
			}
			z = true;
		}
		return z;
	}

	public final boolean on_key_event(KeyEvent ke) {
		boolean v = false;
		// Order: the focused widget, then the root's last child, then the engine's own
		// unhandled-key handling.
		if(focus_widget!=null) {
			Widget fw = focus_widget;
			v = fw.on_key_event(ke);
		}
		if(v==false) {
			Widget c = rootwidget.get_last_child();
			if(c!=null) {
				v = c.on_key_event(ke);
			}
		}
		if(v==false) {
			v = on_unhandled_key_event(ke);
		}
		return v;
	}

	public boolean on_unhandled_key_event(KeyEvent e) {
		if(e instanceof KeyPressEvent) {
			return on_unhandled_key_press(e);
		}
		if(e instanceof KeyReleaseEvent) {
			return on_unhandled_key_release(e);
		}
		return false;
	}

	public boolean on_unhandled_key_press(KeyEvent e) {
		boolean v = false;
		if(e!=null) {
			eq.api.String keyname = e.get_name();
			// Tab moves focus forward and shift+tab moves it back; the named focus keys do the
			// same without checking shift.
			if(StringStatic.eq_api_StringStatic_for_strptr("tab").equals((eq.api.Object)keyname)) {
				if(e.get_shift()) {
					focus_previous();
					v = true;
				}
				else {
					focus_next();
					v = true;
				}
			}
			else if(StringStatic.eq_api_StringStatic_for_strptr("focus_next").equals((eq.api.Object)keyname)) {
				focus_next();
				v = true;
			}
			else if(StringStatic.eq_api_StringStatic_for_strptr("focus_previous").equals((eq.api.Object)keyname)) {
				focus_previous();
				v = true;
			}
		}
		return v;
	}

	public boolean on_unhandled_key_release(KeyEvent e) {
		return false;
	}

	private final void update_hover_widget(PointerMoveEvent e, boolean clearonly) {
		// During a handled drag the hover widget is only left, never replaced.
		if(clearonly) {
			if(hover_widget!=null) {
				hover_widget.on_pointer_leave(e.get_id());
				hover_widget = null;
			}
			return;
		}
		int currentx = e.get_x();
		int currenty = e.get_y();
		if(currentx==hover_x && currenty==hover_y) {
			return;
		}
		hover_x = currentx;
		hover_y = currenty;
		Widget nw = null;
		// A negative position yields no hover widget, so the old one gets a leave. A point over
		// nothing falls back to the root.
		if(currentx>=0 && currenty>=0) {
			if(rootwidget!=null) {
				nw = rootwidget.get_hover_widget(hover_x, hover_y);
			}
			if(nw==null) {
				nw = rootwidget;
			}
		}
		if(nw==hover_widget) {
			return;
		}
		if(hover_widget!=null) {
			hover_widget.on_pointer_leave(e.get_id());
		}
		hover_widget = nw;
		if(hover_widget!=null) {
			hover_widget.on_pointer_enter(e.get_id());
		}
	}

	/**
	 * Created lazily by raise_event and discarded after each drain.
	 */
	private Queue raised_events = null;

	public final void raise_event(eq.api.Object e) {
		// Null events are ignored, and only the first raise since the last drain starts a timer;
		// later events join the queue.
		if(e==null) {
			return;
		}
		if(raised_events==null) {
			raised_events = Queue.eq_api_Queue_create();
		}
		raised_events.push(e);
		if(raise_event_timer==null) {
			raise_event_timer = (eq.api.Object)Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), 0, RaiseEventTimer.create(this), null);
		}
	}

	private eq.api.Object raise_event_timer = null;

	public final void handle_raised_events() {
		// Cleared first so events raised during dispatch start a new timer. Those events join this
		// same queue, so the loop below drains them too.
		raise_event_timer = null;
		while(raised_events!=null) {
			eq.api.Object event = raised_events.pop();
			PropertyObject o = (event instanceof PropertyObject) ? (PropertyObject)event : null;
			// Draining stops at the first popped item that is not a PropertyObject, and the whole
			// queue is then dropped.
			if(o==null) {
				break;
			}
			on_event(o);
		}
		raised_events = null;
	}

	private static class RaiseEventTimer extends eq.api.Object implements TimerHandler
	{
		private WidgetEngine we = null;

		public RaiseEventTimer() {
		}

		public static final RaiseEventTimer create(WidgetEngine e) {
			RaiseEventTimer v = new RaiseEventTimer();
			v.we = e;
			return v;
		}

		@Override
		public boolean on_timer(eq.api.Object arg) {
			if(we!=null) {
				we.handle_raised_events();
			}
			return false;
		}
	}

	private BackgroundTask click_timer = null;

	// a long press without movement is turned into a context action
	public final void on_click_timer(PointerPressEvent ev) {
		// Runs only while the primary button is still down. A cancel with the original button ends
		// the primary press, and the state becomes a context press at the original point, so the
		// later release reports mode 2. on_context is offered before the mode 2 press fallback.
		click_timer = null;
		if(rootwidget!=null && pointer_pressed) {
			PointerCancelEvent ce = new PointerCancelEvent();
			ce.set_id(ev.get_id());
			ce.set_x(ev.get_x());
			ce.set_y(ev.get_y());
			ce.set_button(ev.get_button());
			on_event(ce);
			context_pressed = true;
			context_pressed_moved = false;
			context_press_x = ev.get_x();
			context_press_y = ev.get_y();
			pointer_pressed = false;
			ContainerWidget rw = rootwidget;
			if(rw.on_context(ev.get_x(), ev.get_y())!=true) {
				rw.on_pointer_press(ev.get_x(), ev.get_y(), 2, ev.get_id());
			}
		}
	}

	private static class ClickTimer extends eq.api.Object implements TimerHandler
	{
		private WidgetEngine we = null;
		private PointerPressEvent ev = null;

		public ClickTimer() {
		}

		public static final ClickTimer create(WidgetEngine e, PointerPressEvent ev) {
			ClickTimer v = new ClickTimer();
			v.we = e;
			v.ev = ev;
			return v;
		}

		@Override
		public boolean on_timer(eq.api.Object arg) {
			if(we!=null && ev!=null) {
				we.on_click_timer(ev);
			}
			return false;
		}
	}

	private static class SwitchSceneTimer extends eq.api.Object implements TimerHandler
	{
		private SceneController controller = null;
		private FrameController next = null;

		public SwitchSceneTimer() {
		}

		@Override
		public boolean on_timer(eq.api.Object arg) {
			// The controller is set by switch_scene only after checking it is not null.
			controller.switch_scene(next);
			return false;
		}

		public final SwitchSceneTimer set_controller(SceneController v) {
			controller = v;
			return this;
		}

		public final SceneController get_controller() {
			return controller;
		}

		public final SwitchSceneTimer set_next(FrameController v) {
			next = v;
			return this;
		}

		public final FrameController get_next() {
			return next;
		}
	}

	private boolean started = false;

	public final boolean is_started() {
		return started;
	}

	@Override
	public void start() {
		// start and stop only act on a state change, and they start or stop the root only when its
		// own state differs.
		if(started==false) {
			if(rootwidget!=null && rootwidget.is_started()==false) {
				rootwidget.start();
			}
			started = true;
		}
	}

	@Override
	public void stop() {
		if(started==true) {
			if(rootwidget!=null && rootwidget.is_started()==true) {
				rootwidget.stop();
			}
			started = false;
		}
	}

	public final void on_new_child_size_params(Widget w) {
		Frame fr = this.frame;
		DesktopWindowFrame frame = (fr instanceof DesktopWindowFrame) ? (DesktopWindowFrame)fr : null;
		if(frame!=null) {
			boolean change = false;
			double ww = ((Size)frame).get_width();
			double wh = ((Size)frame).get_height();
			int wr = w.get_width_request();
			int hr = w.get_height_request();
			if(wr!=ww) {
				change = true;
			}
			if(hr!=wh) {
				change = true;
			}
		}
	}

	@Override
	public void on_create(eq.api.String command, Collection args) {
	}

	public final WidgetEngine set_main_widget(Widget v) {
		main_widget = v;
		return this;
	}

	public final Widget get_main_widget() {
		return main_widget;
	}

	public final WidgetEngine set_disable_click_timer(boolean v) {
		// Affects only later presses; a timer that is already running is not aborted here.
		disable_click_timer = v;
		return this;
	}

	public final boolean get_disable_click_timer() {
		return disable_click_timer;
	}
}
