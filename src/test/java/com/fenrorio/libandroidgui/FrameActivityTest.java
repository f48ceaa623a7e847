/*
 * Runs FrameActivity under Robolectric with native graphics, using a TestActivity whose main
 * object is a SceneApplication showing a Recorder scene. Recorder logs each lifecycle call as a
 * string and each event as the object itself into seen. This lets the tests assert the exact order
 * produced by frame setup, touch and key input, scene push and pop, and activity teardown. The
 * remaining tests fill surfaces of the FrameView with solid-colour rectangles and check results by
 * drawing the view into a bitmap and sampling pixels.
 */
package com.fenrorio.libandroidgui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameResizeEvent;
import com.fenrorio.libgui.KeyPressEvent;
import com.fenrorio.libgui.PointerEvent;
import com.fenrorio.libgui.PointerMoveEvent;
import com.fenrorio.libgui.PointerPressEvent;
import com.fenrorio.libgui.PointerReleaseEvent;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libgui.Renderable;
import com.fenrorio.libgui.Scene;
import com.fenrorio.libgui.SceneApplication;
import com.fenrorio.libgui.SceneController;
import com.fenrorio.libgui.SceneEndListener;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.Surface;
import com.fenrorio.libguiengine.GUIEngine;
import com.fenrorio.libvg.VgSurface;

import eq.api.Application;
import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * xhdpi means 320 dpi, twice the 160 baseline, so the 400dp-wide screen is 800 pixels wide, which
 * the first test checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest
{
	/**
	 * The scene that the test activity's SceneApplication shows; it records what reaches it.
	 */
	public static class Recorder extends eq.api.Object implements FrameController, Scene
	{
		/**
		 * Lifecycle names and event objects, in the order they arrived.
		 */
		List<java.lang.Object> seen = new ArrayList<>();
		/**
		 * Set by initialize_frame; the first test checks that it is the activity's FrameView.
		 */
		Frame frame;
		public void initialize_frame(Frame f) { frame = f; }
		public void start() { seen.add("start"); }
		public void stop() { seen.add("stop"); }
		public void destroy() { seen.add("destroy"); }
		/**
		 * Returns true for every event, reporting it as handled.
		 */
		public boolean on_event(eq.api.Object e) { seen.add(e); return true; }
		public Size get_preferred_size() { return null; }
		public eq.api.String get_preferred_type() { return null; }
		public void on_create(eq.api.String command, Collection args) { }
		public void set_scene_controller(SceneController sc) { }
		/**
		 * Calls the listener straight away with this scene, so ending a Recorder takes effect
		 * immediately.
		 */
		public void end_scene(SceneEndListener el) { el.on_scene_ended(this); }
	}

	public static class TestActivity extends FrameActivity
	{
		/**
		 * Static so a test can reach the scene the activity built. Each activity setup replaces it
		 * with the newest Recorder.
		 */
		static Recorder scene;
		@Override public void on_create_custom() {
			// Sets up the application and the GUI engine before the superclass continues creating
			// the activity.
			Application.eq_api_Application_initialize(StringStatic.eq_api_StringStatic_for_strptr("com.je.hellobrain"), null, null, null, null, null, null);
			GUIEngine.com_fenrorio_libguiengine_GUIEngine_initialize();
			super.on_create_custom();
		}
		@Override public eq.api.Object create_main_object() {
			return new SceneApplication() {
				// Creates the Recorder and also stores it in the static field for the test to
				// read.
				@Override public FrameController create_main_scene() { return scene = new Recorder(); }
			};
		}
	}

	/**
	 * Builds a list with one operation that fills the w by h rectangle at 0,0 with the named
	 * colour. The cast lets the operation be stored as a framework object.
	 */
	private static Collection fill(double w, double h, java.lang.String color) {
		LinkedList ops = LinkedList.eq_api_LinkedList_create();
		ops.add((eq.api.Object)new FillColorOperation().set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create(0, 0, w, h)).set_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr(color))));
		return ops;
	}

	/**
	 * Positions and sizes the surface, then fills all of it with one colour, and returns it so
	 * calls can be chained.
	 */
	private static Surface surface(Surface s, int x, int y, int w, int h, java.lang.String color) {
		s.move_resize(x, y, w, h);
		((Renderable)s).render(fill(w, h, color));
		return s;
	}

	/**
	 * Draws the view into a 100 by 100 ARGB bitmap and reads one pixel, so only points inside that
	 * square can be checked. Areas nothing paints stay 0, which is fully transparent.
	 */
	private static int pixel(android.view.View v, int x, int y) {
		Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm.getPixel(x, y);
	}

	@Test public void activity_shows_frame_of_main_object_and_sends_it_events() {
		// setup() takes the activity through create, start and resume, so the scene has been
		// initialised and started before this returns.
		ActivityController<TestActivity> ac = Robolectric.buildActivity(TestActivity.class).setup();
		FrameView frame = (FrameView)((ViewGroup)ac.get().findViewById(android.R.id.content)).getChildAt(0);
		Recorder scene = TestActivity.scene;
		assertSame(frame, scene.frame);
		// 320 dpi from xhdpi; the width is in pixels, 400dp times 2 = 800.
		assertEquals(320, frame.get_dpi());
		assertEquals(800, frame.get_width(), 0);
		// The scene first receives a resize to the frame's own size, then the start call.
		FrameResizeEvent re = (FrameResizeEvent)scene.seen.get(0);
		assertEquals(frame.get_width(), re.get_width(), 0);
		assertEquals(frame.get_height(), re.get_height(), 0);
		assertEquals("start", scene.seen.get(1));
		// Down, move and up touches arrive as press, move and release pointer events, at entries
		// 2, 3 and 4.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
		assertTrue(scene.seen.get(2) instanceof PointerPressEvent);
		assertTrue(scene.seen.get(3) instanceof PointerMoveEvent);
		PointerEvent up = (PointerEvent)scene.seen.get(4);
		assertTrue(up instanceof PointerReleaseEvent);
		// The release carries the touch coordinates 50, 60 as given, and reports button 1.
		assertEquals(50, up.get_x());
		assertEquals(60, up.get_y());
		assertEquals(1, up.get_button());
		frame.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP));
		// A d-pad up key press reaches the scene as entry 5, a KeyPressEvent named "up".
		assertEquals("up", ((KeyPressEvent)scene.seen.get(5)).get_name().to_strptr());
		ac.pause().stop().destroy();
		// Teardown stops and then destroys the scene, adding entries 6 and 7 after the six above.
		assertEquals(List.of("stop", "destroy"), scene.seen.subList(6, 8));
	}

	@Test public void pushed_scene_is_only_stopped_and_starts_again_when_popped() {
		ActivityController<TestActivity> ac = Robolectric.buildActivity(TestActivity.class).setup();
		Recorder first = TestActivity.scene;
		// The FrameView's controller is the SceneApplication, which manages the stack of scenes.
		SceneApplication app = (SceneApplication)((FrameView)((ViewGroup)ac.get().findViewById(android.R.id.content)).getChildAt(0)).get_controller();
		Recorder second = new Recorder();
		app.push_scene(second);
		app.pop_scene();
		// The second scene's first two entries come from being shown; popping it adds stop and
		// then destroy.
		assertEquals(List.of("stop", "destroy"), second.seen.subList(2, 4));
		// Pushing only stops the first scene. Popping gives it a fresh resize before start, so its
		// log reads resize, start, stop, resize, start.
		assertEquals("stop", first.seen.get(2));
		assertTrue(first.seen.get(3) instanceof FrameResizeEvent);
		assertEquals("start", first.seen.get(4));
		app.push_scene(second);
		ac.pause().stop().destroy();
		// Even while buried under a pushed scene, the first scene's last entry after teardown is
		// destroy.
		assertEquals("destroy", first.seen.get(first.seen.size() - 1));
	}

	@Test public void surfaces_draw_in_their_order_and_inside_their_parent() {
		FrameView frame = (FrameView)((ViewGroup)Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		// Red is added on top at 10 to 30; blue is added under everything at 0 to 40.
		Surface red = surface(frame.add_surface_top(), 10, 10, 20, 20, "red");
		Surface blue = surface(frame.add_surface_bottom(), 0, 0, 40, 40, "blue");
		// Green is asked for at 30,30 with size 70 but lies inside blue, so only blue's area up to
		// 40 shows green.
		surface(frame.add_surface_inside(blue), 30, 30, 70, 70, "green");
		// At 15,15 red covers blue because red was added on top.
		assertEquals(android.graphics.Color.RED, pixel(frame, 15, 15));
		assertEquals(android.graphics.Color.GREEN, pixel(frame, 35, 35));
		// 45,45 is outside blue, so green does not appear there even though its own rectangle
		// reaches that point.
		assertEquals(android.graphics.Color.BLACK, pixel(frame, 45, 45));
		frame.remove_surface(red);
		// Removing red uncovers the blue beneath it.
		assertEquals(android.graphics.Color.BLUE, pixel(frame, 15, 15));
	}

	@Test public void surface_added_on_top_of_a_parents_list_lies_within_the_parent() {
		FrameView frame = (FrameView)((ViewGroup)Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		// The parent covers 10 to 50 in frame coordinates.
		VgSurface parent = (VgSurface)surface(frame.add_surface_top(), 10, 10, 40, 40, "blue");
		surface(frame.add_surface_inside(parent), 0, 0, 10, 10, "green");
		// A surface added on top of the parent's child list takes coordinates relative to the
		// parent, so its x is 10 + 5 = 15.
		VgSurface red = (VgSurface)surface(parent.get_child().add_surface_top(new VgSurface().set_parent(frame)), 5, 5, 10, 10, "red");
		assertEquals(15, red.get_x(), 0);
		// 22,22 falls inside red's 15 to 25 square, so red shows over the blue parent.
		assertEquals(android.graphics.Color.RED, pixel(frame, 22, 22));
	}

	@Test public void renderable_surface_view_paints_its_ops() {
		RenderableSurfaceView v = new RenderableSurfaceView(Robolectric.buildActivity(TestActivity.class).setup().get());
		v.resize(20, 20);
		v.render(fill(10, 20, "red"));
		// Only the left 10 of the 20 pixels are filled, so 5,5 is red and 15,5 stays transparent
		// 0.
		assertEquals(android.graphics.Color.RED, pixel(v, 5, 5));
		assertEquals(0, pixel(v, 15, 5));
	}
}
