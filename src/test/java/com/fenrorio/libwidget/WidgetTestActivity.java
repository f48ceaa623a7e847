/*
 * Starts an activity under Robolectric that shows a given widget through a WidgetEngine and lets
 * tests drive it. show stores the widget in the static next before building the activity, and
 * create_main_object takes it from there into main, so show must come before any other call and
 * two runs must not overlap. touch sends motion events to the frame view, pixel draws that view
 * into a bitmap to read one color, and show and touch both let the main looper run due work
 * through idle.
 */
package com.fenrorio.libwidget;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorio.libandroidgui.FrameActivity;
import com.fenrorio.libguiengine.GUIEngine;

import eq.api.Application;
import eq.api.StringStatic;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Shows a widget tree in the frame of a WidgetEngine, as an app does; with helpers for the tests
 * of the widget toolkit.
 */
public class WidgetTestActivity extends FrameActivity
{
	/**
	 * Hand-off slot from show to create_main_object; it is static because Robolectric builds the
	 * activity, not show itself.
	 */
	private static Widget next = null;
	private Widget main = null;

	public static WidgetTestActivity show(Widget main) {
		next = main;
		WidgetTestActivity a = Robolectric.buildActivity(WidgetTestActivity.class).setup().get();
		idle(0);
		return a;
	}

	@Override
	public void on_create_custom() {
		// The application and the GUI engine are initialized before the superclass creation step
		// runs.
		Application.eq_api_Application_initialize(StringStatic.eq_api_StringStatic_for_strptr("com.je.hellobrain"), null, null, null, null, null, null);
		GUIEngine.com_fenrorio_libguiengine_GUIEngine_initialize();
		super.on_create_custom();
	}

	@Override
	public eq.api.Object create_main_object() {
		main = next;
		return WidgetEngine.com_fenrorio_libwidget_WidgetEngine_for_widget(main);
	}

	public static void idle(long ms) {
		// Runs the main-looper tasks that fall due within ms of virtual time; idle(0) runs only
		// those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public View frame() {
		// The frame is the first child of the content view.
		return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
	}

	public WidgetEngine engine() {
		return main.get_engine();
	}

	/**
	 * Presses at the first point, moves through the others and releases at the last.
	 */
	public void touch(int... xy) {
		for(int i = 0; i < xy.length; i += 2) {
			// Values come in (x, y) pairs: the first pair is a press and each later pair a move.
			// For example, touch(10,20,30,40) sends DOWN at 10,20, MOVE at 30,40, then UP at
			// 30,40. The count must be even and at least two.
			int a = (i == 0) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			frame().dispatchTouchEvent(MotionEvent.obtain(0, 0, a, xy[i], xy[i + 1], 0));
		}
		frame().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
		idle(0);
	}

	public int pixel(int x, int y) {
		// Draws the whole frame again on each call, so the color reflects the current state; x and
		// y must lie inside the frame.
		Bitmap bm = Bitmap.createBitmap(frame().getWidth(), frame().getHeight(), Bitmap.Config.ARGB_8888);
		frame().draw(new Canvas(bm));
		return bm.getPixel(x, y);
	}
}
