/*
 * Spinner: start opens a timer whose on_timer calls advance phase through 0 to 7 and ask for a
 * redraw, and stop aborts that timer. render draws eight gray dots evenly spaced on a circle, the
 * dot at index phase opaque and the rest at alpha 0.3.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.CircleShape;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

/**
 * A ring of eight dots with one bright dot going round, every 100 ms while started.
 */
public class WaitAnimationWidget extends Widget implements TimerHandler
{
	private BackgroundTask timer = null;
	private int phase = 0;

	public static final WaitAnimationWidget com_fenrorio_libcommonwidget_WaitAnimationWidget_instance() {
		return new WaitAnimationWidget();
	}

	@Override
	public void initialize() {
		super.initialize();
		set_size_request(px(StringStatic.eq_api_StringStatic_for_strptr("8mm"), 0), px(StringStatic.eq_api_StringStatic_for_strptr("8mm"), 0));
	}

	@Override
	public void start() {
		super.start();
		// The handle is kept so stop can abort it.
		timer = start_timer(100000, this, null);
	}

	@Override
	public void stop() {
		super.stop();
		if(timer != null) {
			timer.abort();
			timer = null;
		}
	}

	public boolean on_timer(eq.api.Object arg) {
		// Wraps from 7 back to 0.
		phase = (phase + 1) % 8;
		update_view();
		return true;
	}

	@Override
	public Collection render() {
		// Half the shorter side; example: 100 by 60 gives r 30, dots 21 from the centre with
		// radius 6.
		double r = Math.min(get_width(), get_height()) / 2;
		LinkedList ops = LinkedList.eq_api_LinkedList_create();
		for(int i = 0; i < 8; i++) {
			// Steps of 45 degrees: i 0 lies at cos 1, sin 0, and i 2 at 90 degrees.
			double a = Math.PI * i / 4;
			Color c = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("gray")).set_a((i == phase) ? 1.0 : 0.3);
			ops.add((eq.api.Object)new FillColorOperation().set_shape(CircleShape.com_fenrorio_libgui_CircleShape_create(get_width() / 2 + Math.cos(a) * r * 0.7, get_height() / 2 + Math.sin(a) * r * 0.7, r * 0.2)).set_color(c));
		}
		return ops;
	}
}
