/*
 * Drives the common widgets through WidgetTestActivity on a 360x640 mdpi frame with native
 * graphics. Each test builds a widget tree, usually under a Receiver, and shows it. It then
 * touches at points worked out by center or found through label, or lets time pass with idle.
 * Finally it checks the events the Receiver caught, the intent the activity started, where a popup
 * went, drawn pixels, or which child a switching widget shows. Timeouts and intervals are given in
 * microseconds, so 1000000 is one second of idle time.
 */
package com.fenrorio.libcommonwidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrorio.libandroidgui.AndroidBitmapImage;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Image;
import com.fenrorio.libpopupwidget.Popup;
import com.fenrorio.libpopupwidget.PopupSettings;
import com.fenrorio.libwidget.AlignWidget;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.ClipperWidget;
import com.fenrorio.libwidget.ContainerWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.VBoxWidget;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetTestActivity;

import eq.api.Array;
import eq.api.ArrayStatic;
import eq.api.EventReceiver;
import eq.api.Iterator;
import eq.api.StringStatic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWidgetTest
{
	/**
	 * A top widget that keeps the events raised to it, and a column of widgets in it.
	 */
	static class Receiver extends LayerWidget implements EventReceiver
	{
		/**
		 * Each event caught, turned into Java text, in the order it arrived; tests compare the
		 * whole list.
		 */
		List<String> events = new ArrayList<>();
		VBoxWidget box = new VBoxWidget();
		/**
		 * The children go into the column first, and the column then becomes the layer's only
		 * child.
		 */
		Receiver(Widget... ws) { for(Widget w : ws) box.add(w); add(box); }
		/**
		 * The cast means every event that reaches here must be an eq.api.String, or it throws
		 * ClassCastException.
		 */
		public void on_event(eq.api.Object ev) { events.add(((eq.api.String)ev).to_strptr()); }
	}

	/**
	 * Wraps Java text as the eq.api.String that the widget and library calls take.
	 */
	static eq.api.String s(String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	/**
	 * The centre of a widget in frame pixels (a clipper holds its children in its own coordinates).
	 */
	static int[] center(Widget w) {
		// Starts from the widget's own position plus half its size, so x 20 with width 100 gives
		// 70.
		double x = w.get_x() + w.get_width() / 2, y = w.get_y() + w.get_height() / 2;
		// Climbs through every widget ancestor, but only a clipper adds its offset; anywhere else
		// the widget's own x and y are taken as frame pixels.
		for(eq.api.Object p = w.get_parent(); p instanceof Widget; p = ((Widget)p).get_parent()) {
			if(p instanceof ClipperWidget) { x += ((Widget)p).get_x(); y += ((Widget)p).get_y(); }
		}
		// The cast truncates, so 70.9 becomes pixel 70.
		return new int[] { (int)x, (int)y };
	}

	/**
	 * Depth-first search that returns the first LabelWidget whose text matches exactly, checking
	 * the node before its children, or null if none matches.
	 */
	static LabelWidget label(Widget w, String text) {
		if(w instanceof LabelWidget && text.equals(((LabelWidget)w).get_text().to_strptr())) return (LabelWidget)w;
		if(!(w instanceof ContainerWidget)) return null;
		// Only containers are descended into, and their iterator ends by returning null.
		Iterator it = ((ContainerWidget)w).iterate_children(0);
		for(eq.api.Object o = it.next(); o != null; o = it.next()) {
			LabelWidget v = label((Widget)o, text);
			if(v != null) return v;
		}
		return null;
	}

	@Test public void button_click_raises_its_event_to_the_receiver_above() {
		ButtonWidget b = ButtonWidget.com_fenrorio_libcommonwidget_ButtonWidget_for_string(s("OK"));
		b.set_event(s("ok"));
		Receiver r = new Receiver(b);
		WidgetTestActivity a = WidgetTestActivity.show(r);
		int[] c = center(b);
		// A touch with one point presses and releases at that same spot, which counts as a click.
		a.touch(c[0], c[1]);
		assertEquals(List.of("ok"), r.events);
		// Slid off the button before the release: no click, and the button is no longer pressed.
		a.touch(c[0], c[1], c[0], c[1] + 2, c[0], c[1] + 300);
		assertEquals(List.of("ok"), r.events);
		assertFalse(b.get_pressed());
	}

	@Test public void hyperlink_opens_its_url() {
		HyperLinkWidget h = HyperLinkWidget.com_fenrorio_libcommonwidget_HyperLinkWidget_for_url(s("https://example.com/x")).set_text(s("link"));
		WidgetTestActivity a = WidgetTestActivity.show(new Receiver(h));
		int[] c = center(h);
		a.touch(c[0], c[1]);
		// The click on the link must have started an activity; its intent carries the view action
		// and the URL.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://example.com/x", i.getDataString());
	}

	@Test public void menu_pops_up_under_its_button_and_raises_the_chosen_item_event() {
		MenuWidget m = MenuWidget.com_fenrorio_libcommonwidget_MenuWidget_instance().add_entry(null, s("A"), null, s("a")).add_entry(null, s("B"), null, s("b"));
		ButtonWidget b = ButtonWidget.com_fenrorio_libcommonwidget_ButtonWidget_for_string(s("Menu"));
		b.set_popup(m);
		Receiver r = new Receiver(b);
		WidgetTestActivity a = WidgetTestActivity.show(r);
		int[] c = center(b);
		a.touch(c[0], c[1]);
		// Lets the popup open before the root's children are counted.
		WidgetTestActivity.idle(300);
		// An open menu adds one child to the engine's root beside the Receiver; picking an entry
		// takes it away again (count back to 1).
		assertEquals(2, a.engine().get_root_widget().count());
		// The menu's top sits exactly at the button's bottom edge.
		assertEquals(b.get_y() + b.get_height(), m.get_y(), 0);
		int[] item = center(label(m, "B"));
		a.touch(item[0], item[1]);
		assertEquals(List.of("b"), r.events);
		assertEquals(1, a.engine().get_root_widget().count());
	}

	@Test public void popup_closes_on_a_press_outside_or_after_its_timeout() {
		Widget content = new Widget().set_size_request(100, 50);
		WidgetTestActivity a = WidgetTestActivity.show(new Receiver());
		Popup.com_fenrorio_libpopupwidget_Popup_execute(a.engine(), PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(content).set_modal(false));
		assertTrue(Popup.com_fenrorio_libpopupwidget_Popup_is_popup(content));
		// A 100-pixel-wide popup in a 360-pixel frame is centred: (360 - 100) / 2 = 130.
		assertEquals(130, content.get_x(), 0);
		// (150, 300) falls inside the content (x 130..230, and y from 295 when centred in 640), so
		// the popup stays.
		a.touch(150, 300);
		assertTrue(Popup.com_fenrorio_libpopupwidget_Popup_is_popup(content));
		// A press outside a non-modal popup closes it, and the content is detached from any
		// parent.
		a.touch(10, 10);
		assertNull(content.get_parent());
		// The same detached content can be popped up again, this time with a one-second timeout.
		Popup.com_fenrorio_libpopupwidget_Popup_execute(a.engine(), PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(content).set_modal(false).set_timeout(1000000));
		// 900 ms is short of the 1000000-microsecond timeout; after 200 more the popup is gone.
		a.idle(900);
		assertTrue(Popup.com_fenrorio_libpopupwidget_Popup_is_popup(content));
		a.idle(200);
		assertNull(content.get_parent());
	}

	@Test public void progress_bar_fills_value_over_max_of_its_width() {
		// value 30 of max 120 fills a quarter of the bar; across 360 pixels that reaches x 90, so
		// x 80 is red and x 100 is not. At 60 the fill reaches 180, which covers x 170.
		ProgressBarWidget p = ProgressBarWidget.com_fenrorio_libcommonwidget_ProgressBarWidget_instance().set_max(120).set_value(30).set_color(Color.com_fenrorio_libgui_Color_instance(s("red")));
		WidgetTestActivity a = WidgetTestActivity.show(new Receiver(p));
		int y = center(p)[1];
		assertEquals(android.graphics.Color.RED, a.pixel(80, y));
		assertNotEquals(android.graphics.Color.RED, a.pixel(100, y));
		p.set_value(60);
		assertEquals(android.graphics.Color.RED, a.pixel(170, y));
	}

	/**
	 * Overrides the class qualifiers with a landscape frame for this test only.
	 */
	@Config(qualifiers = "w640dp-h360dp-mdpi")
	@Test public void progress_bar_asks_for_its_own_width_beside_its_label() {
		ProgressBarWidget p = ProgressBarWidget.com_fenrorio_libcommonwidget_ProgressBarWidget_instance();
		WidgetTestActivity.show(AlignWidget.com_fenrorio_libwidget_AlignWidget_instance().add(p));
		// Inside an align the bar is not stretched, so its width is its own 65mm request turned
		// into pixels by px.
		assertEquals(p.px(s("65mm"), 0), p.get_width(), 0);
	}

	@Test public void dynamic_image_waits_for_its_provider_and_shows_a_placeholder_without_one() {
		Image img = AndroidBitmapImage.com_fenrorio_libandroidgui_AndroidBitmapImage_for_size(8, 8);
		EventReceiver[] listener = new EventReceiver[1];
		// The provider stores the listener it is given and returns null, so no image exists until
		// the test calls that listener.
		DynamicImageWidget d = DynamicImageWidget.com_fenrorio_libcommonwidget_DynamicImageWidget_for_provider((w, l) -> { listener[0] = l; return null; });
		WidgetTestActivity.show(d);
		// While the provider has not answered, a wait animation is the active child.
		assertTrue(d.get_active_widget() instanceof WaitAnimationWidget);
		listener[0].on_event(new DynamicImageResult().set_image(img));
		assertSame(img, ((ImageWidget)d.get_active_widget()).get_image());
		// With no provider at all, a CanvasWidget placeholder becomes active instead.
		d.set_provider(null);
		assertTrue(d.get_active_widget() instanceof CanvasWidget);
	}

	@Test public void fader_sequence_shows_its_next_image_on_each_timer_tick() {
		Image i1 = AndroidBitmapImage.com_fenrorio_libandroidgui_AndroidBitmapImage_for_size(8, 8);
		Image i2 = AndroidBitmapImage.com_fenrorio_libandroidgui_AndroidBitmapImage_for_size(8, 8);
		Array content = ArrayStatic.eq_api_ArrayStatic_create(0);
		content.append((eq.api.Object)i1);
		content.append((eq.api.Object)i2);
		// The second argument is the interval between images: 1000000 microseconds, one second.
		FaderSequenceWidget f = FaderSequenceWidget.com_fenrorio_libcommonwidget_FaderSequenceWidget_for_content(content, 1000000);
		WidgetTestActivity.show(f);
		assertSame(i1, ((ImageWidget)f.get_active_widget()).get_image());
		WidgetTestActivity.idle(1000);
		assertSame(i2, ((ImageWidget)f.get_active_widget()).get_image());
		// Just after the switch both images are children while the fade runs; 600 ms later only
		// the new one remains.
		assertEquals(2, f.count());
		WidgetTestActivity.idle(600);
		assertEquals(1, f.count());
		WidgetTestActivity.idle(400);
		// After two seconds the sequence has wrapped back to the first image.
		assertSame(i1, ((ImageWidget)f.get_active_widget()).get_image());
	}
}
