/*
 * Robolectric tests of VScrollerWidget and ScrollerWidget on a 360x640 frame. Drags made with
 * WidgetTestActivity.touch, or with raw MotionEvents, move the content's x and y. The offset is
 * negative as the content moves up and is clamped between the viewport size minus the content size
 * and 0.
 */
package com.fenrorio.libscrollerwidget;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.VBoxWidget;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScrollerTest
{
	@Test public void drag_moves_the_content_within_its_ends() {
		VBoxWidget lines = new VBoxWidget();
		for(int i = 0; i < 30; i++) {
			lines.add(new Widget().set_size_request(10, 40));
		}
		WidgetTestActivity a = WidgetTestActivity.show(new VScrollerWidget().add_scroller(lines));
		// 30 rows of 40 pixels give 1200.
		assertEquals(1200, lines.get_height(), 0);
		// Points are press, first move, last move. The content moves the full 200 from the press
		// point, the first 5-pixel step included.
		a.touch(100, 400, 100, 395, 100, 200);
		assertEquals(-200, lines.get_y(), 0);
		// Dragging 400 down from -200 would overshoot, so the offset clamps at 0.
		a.touch(100, 200, 100, 205, 100, 600);
		assertEquals(0, lines.get_y(), 0);
		// Upward drags clamp at 640 - 1200 = -560, so the content's bottom meets the frame's
		// bottom.
		a.touch(100, 600, 100, 595, 100, 0);
		a.touch(100, 600, 100, 595, 100, 0);
		assertEquals(640 - 1200, lines.get_y(), 0);
	}

	@Test public void fixed_size_child_added_before_the_first_layout_scrolls() {
		final Widget content = new Widget().set_size_request(360, 1500);
		// The scroller and its content are made inside initialize, before any layout has run.
		WidgetTestActivity a = WidgetTestActivity.show(new LayerWidget() {
			@Override public void initialize() {
				super.initialize();
				VScrollerWidget s = new VScrollerWidget();
				add(s);
				s.add_scroller(content);
			}
		});
		a.touch(100, 500, 100, 495, 100, 200);
		// The drag from 500 to 200 moves the content 300 up.
		assertEquals(-300, content.get_y(), 0);
	}

	@Test public void content_that_shrinks_while_scrolled_to_its_end_keeps_its_end_at_the_bottom() {
		Widget content = new Widget();
		WidgetTestActivity a = WidgetTestActivity.show(new VScrollerWidget().add_scroller(content));
		// The size is set only after the tree is shown, so the scroller must pick up the change.
		content.set_size_request(360, 1500);
		a.touch(100, 600, 100, 595, 100, 0);
		a.touch(100, 600, 100, 595, 100, 0);
		assertEquals(640 - 1500, content.get_y(), 0);
		content.set_size_request(360, 800);
		// Shrunk to 800, the content is moved so its end stays at the bottom: 640 - 800 = -160.
		assertEquals(640 - 800, content.get_y(), 0);
	}

	@Test public void drag_on_both_axes_goes_on_kinetically_after_the_release() {
		Widget content = new Widget();
		WidgetTestActivity a = WidgetTestActivity.show(new ScrollerWidget().add_scroller(content));
		content.set_size_request(600, 900);
		// Raw events 16 ms apart give the drag a speed that can carry on after the release.
		a.frame().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 400, 0));
		for(int i = 1; i <= 10; i++) {
			WidgetTestActivity.idle(16);
			a.frame().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250 - 10 * i, 400 - 15 * i, 0));
		}
		a.frame().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 250, 0));
		// At release the content has followed the drag exactly: 250 - 150 = 100 and 400 - 250 =
		// 150.
		assertEquals(-100, content.get_x(), 0);
		assertEquals(-150, content.get_y(), 0);
		WidgetTestActivity.idle(500);
		// After 500 ms with no touch, y has gone on past -150 while x stays at -100.
		assertTrue(content.get_y() < -150);
		assertEquals(-100, content.get_x(), 0);
	}
}
