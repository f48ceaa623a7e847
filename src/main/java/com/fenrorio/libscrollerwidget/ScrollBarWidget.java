/*
 * Draws a scroll indicator as a rounded bar in the theme highlight color, sized and placed from
 * the pos, sz and maxsz values given to update. Start and each update show the bar at alpha 0.75
 * and restart a one-shot timer whose handler fades the bar to transparent. Setting always_show
 * skips that timer. Stop and cleanup abort any pending timer. initialize makes the bar 1mm thick
 * across its axis.
 */
package com.fenrorio.libscrollerwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.RoundedRectangleShape;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

public class ScrollBarWidget extends Widget
{
	private boolean horizontal = false;
	private boolean always_show = false;
	private int pos = 0;
	private int sz = 0;
	private int maxsz = 0;
	private BackgroundTask change_timer = null;

	@Override
	public void initialize() {
		super.initialize();
		if(horizontal) {
			set_height_request(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
		}
		else {
			set_width_request(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
		}
	}

	@Override
	public void start() {
		super.start();
		set_alpha(0.75, 0, null);
		on_changed();
	}

	@Override
	public void stop() {
		super.stop();
		if(change_timer != null) {
			change_timer.abort();
			change_timer = null;
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
		if(change_timer != null) {
			change_timer.abort();
			change_timer = null;
		}
	}

	/**
	 * The previous timer is aborted before a new one starts, so a stream of updates keeps the bar
	 * visible and only the last change's timer fades it. With always_show the bar keeps its
	 * current alpha, which start sets to 0.75.
	 */
	private final void on_changed() {
		if(always_show) {
			return;
		}
		if(change_timer != null) {
			change_timer.abort();
			change_timer = null;
		}
		set_alpha(0.75, 0, null);
		change_timer = start_timer(1000000, new MyChangeTimerHandler().set_widget(this), null);
	}

	/**
	 * render uses only the ratios pos/maxsz and sz/maxsz, so the three values only need to share
	 * one unit.
	 */
	public final void update(int pos, int sz, int maxsz) {
		this.pos = pos;
		this.sz = sz;
		this.maxsz = maxsz;
		update_view();
		on_changed();
	}

	@Override
	public Collection render() {
		LinkedList v = null;
		// This guard also makes sure maxsz is larger than sz before the divisions below.
		if(sz >= maxsz) {
			// hide for equal sized bars
			return(null);
		}
		v = LinkedList.eq_api_LinkedList_create();
		Color cc = Theme.com_fenrorio_libwidget_Theme_get_highlight_color();
		if(horizontal) {
			// Length and offset scale the view length by sz/maxsz and pos/maxsz. For example,
			// width 200, sz 50, maxsz 200 and pos 100 give a 50-wide bar at x 100. A corner radius
			// of half the thickness rounds the ends.
			int bw = (int)(get_width() * sz / maxsz);
			int bx = (int)(get_width() * pos / maxsz);
			v.add(new FillColorOperation().set_x(bx).set_y(0).set_shape(RoundedRectangleShape.com_fenrorio_libgui_RoundedRectangleShape_create(0, 0, bw, get_height(), get_height() / 2)).set_color(cc));
		}
		else {
			int bw = (int)(get_height() * sz / maxsz);
			int bx = (int)(get_height() * pos / maxsz);
			v.add(new FillColorOperation().set_x(0).set_y(bx).set_shape(RoundedRectangleShape.com_fenrorio_libgui_RoundedRectangleShape_create(0, 0, get_width(), bw, get_width() / 2)).set_color(cc));
		}
		return(v);
	}

	public final ScrollBarWidget set_horizontal(boolean v) {
		horizontal = v;
		return(this);
	}

	public final boolean get_horizontal() {
		return(horizontal);
	}

	public final ScrollBarWidget set_always_show(boolean v) {
		always_show = v;
		return(this);
	}

	public final boolean get_always_show() {
		return(always_show);
	}

	/**
	 * Timer callback that holds the bar it fades. Returning false, unlike the container's
	 * repeating scroll timer, lets this one fire once.
	 */
	private static class MyChangeTimerHandler extends eq.api.Object implements TimerHandler
	{
		private ScrollBarWidget widget = null;

		@Override
		public boolean on_timer(eq.api.Object arg) {
			// fade the bar out
			widget.set_alpha(0, 500000, null);
			return(false);
		}

		public final MyChangeTimerHandler set_widget(ScrollBarWidget v) {
			widget = v;
			return(this);
		}

		public final ScrollBarWidget get_widget() {
			return(widget);
		}
	}
}
