/*
 * Robolectric tests of the libwidget engine on a 360x640 frame with native graphics. They cover
 * box, grid and align layout and focus moves with Tab. They also check how touches reach widgets
 * through a clipper or a long press, and what canvases draw or stop drawing. Expected values are
 * worked out by hand from frame size, margins, spacing and weights; color wraps a colour name for
 * the libgui factory.
 */
package com.fenrorio.libwidget;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.KeyEvent;

import eq.api.StringStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetEngineTest
{
	static com.fenrorio.libgui.Color color(String c) {
		return com.fenrorio.libgui.Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr(c));
	}

	@Test public void tree_is_laid_out_again_when_the_frame_resizes() {
		VBoxWidget box = new VBoxWidget();
		Widget top = new Widget().set_size_request(10, 50);
		Widget rest = new Widget();
		box.add(top);
		// Weight 1 gives rest all the height the fixed top leaves.
		box.add_vbox(1, rest);
		WidgetTestActivity a = WidgetTestActivity.show(box);
		assertEquals(360, box.get_width(), 0);
		assertEquals(50, top.get_height(), 0);
		// 640 - 50 = 590, starting just below top.
		assertEquals(590, rest.get_height(), 0);
		assertEquals(50, rest.get_y(), 0);
		// A new frame size lays the tree out again: 300 - 50 = 250.
		a.frame().layout(0, 0, 200, 300);
		assertEquals(200, rest.get_width(), 0);
		assertEquals(250, rest.get_height(), 0);
	}

	@Test public void box_shares_the_space_left_after_margins_spacing_and_fixed_children_by_weight() {
		// Height 100 minus 2 * 10 margin, 2 * 5 spacing and the fixed 30 leaves 40, split 1:3 into
		// 10 and 30. w1 starts at 10 + 30 + 5 = 45, and w3 at 45 + 10 + 5 = 60. The width is 360 -
		// 2 * 10 = 340.
		BoxWidget box = BoxWidget.com_fenrorio_libwidget_BoxWidget_vertical().set_margin(10).set_spacing(5);
		Widget w1 = new Widget();
		Widget w3 = new Widget();
		box.add(new Widget().set_size_request(0, 30));
		box.add_vbox(1, w1);
		box.add_vbox(3, w3);
		// Overrides the box's height request to 100.
		box.set_size_request_override(-1, 100);
		VBoxWidget outer = new VBoxWidget();
		outer.add(box);
		WidgetTestActivity.show(outer);
		assertEquals(10, w1.get_height(), 0);
		assertEquals(45, w1.get_y(), 0);
		assertEquals(30, w3.get_height(), 0);
		assertEquals(60, w3.get_y(), 0);
		assertEquals(340, w3.get_width(), 0);
	}

	@Test public void fixed_grid_sizes_its_cells_by_its_latest_column_and_row_counts() {
		FixedGridWidget grid = FixedGridWidget.com_fenrorio_libwidget_FixedGridWidget_instance(2, 2);
		for(int i = 0; i < 3; i++) {
			grid.add(new Widget().set_size_request(40, 40));
		}
		WidgetTestActivity.show(grid);
		// Changed after the first layout, the counts still set the request: 3 columns of 40 = 120
		// and 1 row = 40.
		grid.set_cols(3).set_rows(1);
		assertEquals(120, grid.get_width_request());
		assertEquals(40, grid.get_height_request());
	}

	@Test public void align_places_a_child_by_its_factors_inside_the_margins() {
		AlignWidget al = AlignWidget.com_fenrorio_libwidget_AlignWidget_instance().set_margin(10);
		Widget c = new Widget().set_size_request(40, 20);
		// Factor 1 puts the child at the far edge inside the margins: x = 360 - 10 - 40 = 310 and
		// y = 640 - 10 - 20 = 610.
		al.add_align(1, 1, c);
		WidgetTestActivity.show(al);
		assertEquals(310, c.get_x(), 0);
		assertEquals(610, c.get_y(), 0);
		// Factor -1 goes to the near edge (x 10) and 0 centres it: y = 10 + (620 - 20) / 2 = 310.
		// The width stays at its request of 40.
		c.set_align(-1, 0, 0, null);
		assertEquals(10, c.get_x(), 0);
		assertEquals(310, c.get_y(), 0);
		assertEquals(40, c.get_width(), 0);
	}

	@Test public void tab_moves_the_focus_over_enabled_focusable_widgets_and_wraps() {
		VBoxWidget box = new VBoxWidget();
		Widget[] w = new Widget[4];
		for(int i = 0; i < 4; i++) {
			box.add(w[i] = new Widget());
			// w[2] cannot take focus and w[1] is disabled, which leaves w[0] and w[3] as the only
			// targets.
			w[i].set_focusable(i != 2);
		}
		w[1].set_enabled(false);
		WidgetTestActivity a = WidgetTestActivity.show(box);
		WidgetEngine e = a.engine();
		assertSame(w[3], e.get_focus_widget());
		// Tab from w[3] wraps round to w[0], and Tab again returns to w[3].
		a.frame().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
		assertSame(w[0], e.get_focus_widget());
		a.frame().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
		assertSame(w[3], e.get_focus_widget());
		// Shift+Tab goes backwards; with two targets it also lands on w[0].
		a.frame().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, KeyEvent.META_SHIFT_ON));
		assertSame(w[0], e.get_focus_widget());
	}

	@Test public void clipper_passes_drags_to_its_children_in_its_own_coordinates() {
		final int[] got = new int[4];
		Widget inner = new Widget() {
			@Override public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
				got[0] = x; got[1] = y; got[2] = dx; got[3] = dy;
				return true;
			}
		};
		ClipperContainerWidget clipper = new ClipperContainerWidget();
		clipper.add(inner);
		BoxWidget box = BoxWidget.com_fenrorio_libwidget_BoxWidget_vertical().set_margin(10);
		box.add(new Widget().set_size_request(0, 70));
		box.add_vbox(1, clipper);
		WidgetTestActivity a = WidgetTestActivity.show(box);
		// Size and position are set in the clipper's own coordinates, after the first layout.
		inner.resize(100, 80, 0, null);
		inner.move(200, 10, 0, null);
		// The clipper sits at (10, 80): 10 margin plus the 70 above it. The touch from (260,160)
		// to (290,170) arrives as (250,80) with a move of 30,10.
		a.touch(260, 160, 290, 170);
		assertArrayEquals(new int[] { 250, 80, 30, 10 }, got);
	}

	@Test public void long_press_ends_in_a_context_drag_from_the_press_point() {
		final int[] got = new int[5];
		Widget w = new Widget() {
			@Override public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
				got[0] = x; got[1] = y; got[2] = dx; got[3] = dy; got[4] = button;
				return true;
			}
		};
		WidgetTestActivity a = WidgetTestActivity.show(w);
		a.frame().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Holding 600 ms with no move, then releasing 20,30 away, is reported as a drag from the
		// press point with button 2.
		WidgetTestActivity.idle(600);
		a.frame().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 120, 130, 0));
		assertArrayEquals(new int[] { 100, 100, 20, 30, 2 }, got);
	}

	@Test public void canvas_draws_its_fill_gradient_and_outline() {
		HBoxWidget box = HBoxWidget.com_fenrorio_libwidget_HBoxWidget_instance();
		// Three equal columns of 120: fill at 0..119, gradient at 120..239, outline at 240..359.
		box.add_hbox(1, CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(color("red")));
		box.add_hbox(1, CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_colors(color("white"), color("black")));
		box.add_hbox(1, CanvasWidget.com_fenrorio_libwidget_CanvasWidget_instance().set_outline_color(color("blue")));
		WidgetTestActivity a = WidgetTestActivity.show(box);
		assertEquals(Color.RED, a.pixel(60, 320));
		int top = a.pixel(180, 10);
		int bottom = a.pixel(180, 630);
		// The gradient runs from near white at the top to near black at the bottom, with the
		// middle in between.
		assertTrue(Color.red(top) > 200 && Color.red(bottom) < 50 && Color.red(a.pixel(180, 320)) > Color.red(bottom));
		assertEquals(Color.BLUE, a.pixel(240, 320));
		// The outline covers the column's left (240) and right (359) edges, but not its inside
		// (300).
		assertEquals(Color.BLUE, a.pixel(359, 320));
		assertNotEquals(Color.BLUE, a.pixel(300, 320));
	}

	@Test public void a_disabled_widget_is_not_drawn_and_comes_back_in_its_place() {
		LayerWidget layer = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
		CanvasWidget blue = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(color("blue"));
		layer.add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(color("red")));
		// Added last, blue lies on top of red.
		layer.add(blue);
		WidgetTestActivity a = WidgetTestActivity.show(layer);
		assertEquals(Color.BLUE, a.pixel(10, 10));
		// Disabling blue stops it being drawn, so red shows through; enabling it puts it back in
		// the same place.
		blue.set_enabled(false);
		assertEquals(Color.RED, a.pixel(10, 10));
		blue.set_enabled(true);
		assertEquals(Color.BLUE, a.pixel(10, 10));
	}
}
