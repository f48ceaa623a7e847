/*
 * Cycles through a list of content items, replacing the shown widget with the next one each time a
 * repeating timer fires. An item is either an Image, shown with the image mode, or a Collection of
 * an image and a text, shown as a layer with a wrapped caption label. start begins the timer and
 * shows the first item at once, and stop aborts the timer.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.ChangerWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Widget;

import eq.api.Array;
import eq.api.Collection;
import eq.api.StringStatic;

public class FaderSequenceWidget extends ChangerWidget implements TimerHandler
{
	/**
	 * Interval passed to start_timer. It is read only in start, so changing it has no effect on a
	 * timer that is already running.
	 */
	private int delay = 5000000;
	private eq.api.String image_mode = null;
	private BackgroundTask timer = null;
	private Array content = null;
	private int current = 0;

	/**
	 * A delay of zero or less keeps the default interval.
	 */
	public static final FaderSequenceWidget com_fenrorio_libcommonwidget_FaderSequenceWidget_for_content(Array content, int delay) {
		FaderSequenceWidget v = new FaderSequenceWidget().set_content(content);
		if(delay > 0) {
			v.set_delay(delay);
		}
		return v;
	}

	public FaderSequenceWidget() {
		this.image_mode = StringStatic.eq_api_StringStatic_for_strptr("fill");
	}

	public final FaderSequenceWidget set_content(Array v) {
		this.content = v;
		// Starting at -1 makes the next show_next wrap to index 0, so new content begins with its
		// first item.
		this.current = -1;
		return this;
	}

	/**
	 * Items that are neither an Image nor a Collection yield null.
	 */
	private final Widget widget_for_content_item(eq.api.Object o) {
		if((o instanceof Image)) {
			return (Widget) ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image((Image) o).set_mode(this.image_mode);
		}
		else if((o instanceof Collection)) {
			// Index 0 is used only if it is an Image, and index 1 becomes the caption. An empty
			// caption adds no label, so a Collection holding neither gives an empty layer.
			eq.api.Object first = ((Collection) o).get(0);
			Image img = (Image) ((first instanceof Image) ? first : null);
			eq.api.String txt = StringStatic.eq_api_StringStatic_as_string(((Collection) o).get(1));
			LayerWidget lw = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
			if(img != null) {
				lw.add((Widget) ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(img).set_mode(this.image_mode));
			}
			if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object) txt) == false) {
				lw.add((Widget) LayerWidget.com_fenrorio_libwidget_LayerWidget_instance().set_margin(this.px(StringStatic.eq_api_StringStatic_for_strptr("2mm"), 0)).add((Widget) LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(txt).set_font(Font.com_fenrorio_libgui_Font_instance(StringStatic.eq_api_StringStatic_for_strptr("4mm italic color=white shadow-color=black"))).set_wrap(true)));
			}
			return (Widget) lw;
		}
		return null;
	}

	private final void show_next() {
		// With null or empty content nothing is replaced and current stays as it was.
		if(this.content == null || ((Collection) this.content).count() < 1) {
			return;
		}
		int newc = this.current + 1;
		// Wraps around. With 3 items and current at 2, newc becomes 3 and then 0.
		if(newc >= ((Collection) this.content).count()) {
			newc = 0;
		}
		this.current = newc;
		this.replace_with(this.widget_for_content_item(((Collection) this.content).get(newc)), true);
	}

	public boolean on_timer(eq.api.Object u) {
		this.show_next();
		return true;
	}

	public void start() {
		super.start();
		// The first item is shown immediately instead of waiting one full delay.
		this.timer = this.start_timer(this.delay, (TimerHandler) this, null);
		this.show_next();
	}

	public void stop() {
		super.stop();
		if(this.timer != null) {
			this.timer.abort();
			this.timer = null;
		}
	}

	public final FaderSequenceWidget set_delay(int v) {
		this.delay = v;
		return this;
	}

	public final int get_delay() {
		return this.delay;
	}

	public final FaderSequenceWidget set_image_mode(eq.api.String v) {
		this.image_mode = v;
		return this;
	}

	public final eq.api.String get_image_mode() {
		return this.image_mode;
	}
}
