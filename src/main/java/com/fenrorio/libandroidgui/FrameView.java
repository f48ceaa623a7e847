/*
 * A View that acts as the libgui frame of one controller. It keeps a z-ordered VgSurfaceList of
 * surfaces it creates as their parent, and onDraw renders that list through an AndroidVgContext
 * inside the area being redrawn. Size changes, touches and keys are turned into libgui events and
 * passed to controller.on_event. The controller is used without null checks in these callbacks, so
 * the constructor needs a non-null one.
 */
package com.fenrorio.libandroidgui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.ColoredFrame;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameResizeEvent;
import com.fenrorio.libgui.KeyPressEvent;
import com.fenrorio.libgui.KeyReleaseEvent;
import com.fenrorio.libgui.PointerCancelEvent;
import com.fenrorio.libgui.PointerEvent;
import com.fenrorio.libgui.PointerMoveEvent;
import com.fenrorio.libgui.PointerPressEvent;
import com.fenrorio.libgui.PointerReleaseEvent;
import com.fenrorio.libgui.Surface;
import com.fenrorio.libvg.VgFrame;
import com.fenrorio.libvg.VgSurface;
import com.fenrorio.libvg.VgSurfaceList;

import eq.api.Stack;
import eq.api.StringStatic;

/**
 * The view that is the frame of a FrameController: it sends it the view's size changes, touches
 * and keys as events, and draws the frame's surfaces (VgSurfaces) over its background color.
 */
public class FrameView extends View implements Frame, VgFrame, ColoredFrame
{
	private FrameController controller = null;
	private VgSurfaceList surfaces = new VgSurfaceList();

	public FrameView(Context ctx, FrameController controller) {
		super(ctx);
		this.controller = controller;
		setFocusable(true);
		// Focus in touch mode lets key events keep arriving here after the screen is touched.
		setFocusableInTouchMode(true);
	}

	public FrameController get_controller() {
		return controller;
	}

	public double get_width() {
		return getWidth();
	}

	public double get_height() {
		return getHeight();
	}

	public int get_dpi() {
		// The display density in dots per inch, which is what the text layout uses to turn lengths
		// into pixels.
		return getResources().getDisplayMetrics().densityDpi;
	}

	public void set_frame_background_color(Color color) {
		// A null colour converts to 0, which makes the background transparent.
		setBackgroundColor(AndroidVgContext.com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(color));
	}

	private VgSurface new_surface() {
		return new VgSurface().set_parent(this);
	}

	private static VgSurface as_vg_surface(Surface s) {
		// A surface that is not a VgSurface reaches the list as null.
		return (s instanceof VgSurface) ? (VgSurface)s : null;
	}

	public Surface add_surface_top() {
		return surfaces.add_surface_top(new_surface());
	}

	public Surface add_surface_bottom() {
		return surfaces.add_surface_bottom(new_surface());
	}

	public Surface add_surface_above(Surface ref) {
		return surfaces.add_surface_above(as_vg_surface(ref), new_surface());
	}

	public Surface add_surface_inside(Surface ref) {
		return surfaces.add_surface_inside(as_vg_surface(ref), new_surface());
	}

	public void remove_surface(Surface s) {
		surfaces.remove_surface(as_vg_surface(s));
	}

	/**
	 * This also overrides View.invalidate(left, top, right, bottom); Android's own calls of it then
	 * mark a larger area, which is harmless.
	 */
	@Override
	public void invalidate(int x, int y, int w, int h) {
		// Turns a width and height into right and bottom edges: (10, 20, 30, 40) marks 10, 20 to
		// 40, 60.
		super.invalidate(x, y, x + w, y + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip bounds are the area being redrawn; only that rectangle is passed to the surface
		// list, with a fresh stack for each draw.
		Rect r = canvas.getClipBounds();
		surfaces.draw(new AndroidVgContext(canvas), r.left, r.top, r.width(), r.height(), Stack.eq_api_Stack_create());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the new size is reported; the old width and height are dropped.
		controller.on_event(new FrameResizeEvent().set_width(w).set_height(h));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int a = e.getActionMasked();
		// Example: ACTION_POINTER_DOWN with two pointers and action index 1 sends one press, for
		// pointer 1; ACTION_MOVE sends a move for each pointer.
		for(int i = 0; i < e.getPointerCount(); i++) {
			PointerEvent pe = null;
			// A move or a cancel concerns every pointer, the others only the one at the action index.
			if(a == MotionEvent.ACTION_MOVE) {
				pe = new PointerMoveEvent();
			}
			else if(a == MotionEvent.ACTION_CANCEL) {
				pe = new PointerCancelEvent();
			}
			else if(i != e.getActionIndex()) {
				continue;
			}
			else if(a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_POINTER_DOWN) {
				pe = new PointerPressEvent();
			}
			else if(a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_POINTER_UP) {
				pe = new PointerReleaseEvent();
			}
			else {
				// Any other action is not consumed. Returning true below consumes the gesture, so
				// the moves and releases that follow still arrive.
				return false;
			}
			// Every pointer is reported as button 1, with coordinates cut to whole pixels.
			controller.on_event(pe.set_id(e.getPointerId(i)).set_x((int)e.getX(i)).set_y((int)e.getY(i)).set_button(1));
		}
		return true;
	}

	private static java.lang.String key_name(int code) {
		switch(code) {
			case android.view.KeyEvent.KEYCODE_DPAD_UP: return "up";
			case android.view.KeyEvent.KEYCODE_DPAD_DOWN: return "down";
			case android.view.KeyEvent.KEYCODE_DPAD_LEFT: return "left";
			case android.view.KeyEvent.KEYCODE_DPAD_RIGHT: return "right";
			case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
			case android.view.KeyEvent.KEYCODE_ENTER: return "enter";
			case android.view.KeyEvent.KEYCODE_TAB: return "tab";
			case android.view.KeyEvent.KEYCODE_SPACE: return "space";
			case android.view.KeyEvent.KEYCODE_ESCAPE: return "escape";
			case android.view.KeyEvent.KEYCODE_MENU: return "menu";
			case android.view.KeyEvent.KEYCODE_BACK: return "back";
		}
		// Keys without a name still carry their keycode and, for printable keys, their text.
		return null;
	}

	private boolean on_key(com.fenrorio.libgui.KeyEvent ke, android.view.KeyEvent e) {
		java.lang.String name = key_name(e.getKeyCode());
		ke.set_name(name == null ? null : StringStatic.eq_api_StringStatic_for_strptr(name)).set_keycode(e.getKeyCode());
		ke.set_shift(e.isShiftPressed()).set_alt(e.isAltPressed()).set_ctrl(e.isCtrlPressed()).set_command(e.isMetaPressed());
		// getUnicodeChar is 0 for keys that produce no character, so str stays unset for them.
		// toChars also handles code points that need two chars.
		if(e.getUnicodeChar() > 0) {
			ke.set_str(StringStatic.eq_api_StringStatic_for_strptr(new java.lang.String(Character.toChars(e.getUnicodeChar()))));
		}
		return controller.on_event(ke);
	}

	@Override
	public boolean onKeyDown(int code, android.view.KeyEvent e) {
		// View's own handling runs only when the controller does not consume the key.
		return on_key(new KeyPressEvent(), e) || super.onKeyDown(code, e);
	}

	@Override
	public boolean onKeyUp(int code, android.view.KeyEvent e) {
		return on_key(new KeyReleaseEvent(), e) || super.onKeyUp(code, e);
	}
}
