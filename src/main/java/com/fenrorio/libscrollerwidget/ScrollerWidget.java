package com.fenrorio.libscrollerwidget;

import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Widget;

/**
 * Scrolls one widget inside a ScrollerContainerWidget and shows scroll bars along the right and
 * bottom edges for the scrolling axes. The children are made in initialize.
 */
public class ScrollerWidget extends LayerWidget
{
	private boolean horizontal = true;
	private boolean vertical = true;
	private Widget widget = null;
	private ScrollerContainerWidget container = null;
	private ScrollBarWidget hbar = null;
	private ScrollBarWidget vbar = null;

	public final ScrollerWidget add_scroller(Widget w) {
		widget = w;
		if(container != null) {
			container.add(w);
		}
		return this;
	}

	public final ScrollerWidget set_horizontal(boolean v) {
		horizontal = v;
		return this;
	}

	public final ScrollerWidget set_vertical(boolean v) {
		vertical = v;
		return this;
	}

	@Override
	public void initialize() {
		super.initialize();
		container = new ScrollerContainerWidget().set_horizontal(horizontal).set_vertical(vertical);
		add(container);
		if(vertical) {
			add(vbar = new ScrollBarWidget());
		}
		if(horizontal) {
			add(hbar = new ScrollBarWidget().set_horizontal(true));
		}
		if(widget != null) {
			container.add(widget);
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
		container = null;
		hbar = null;
		vbar = null;
	}

	/**
	 * The content offset (x, y), the view size (w, h) and the content size (cw, ch).
	 */
	public final void on_changed(int x, int y, int w, int h, int cw, int ch) {
		if(hbar != null) {
			hbar.update(x, w, cw);
		}
		if(vbar != null) {
			vbar.update(y, h, ch);
		}
	}

	@Override
	public void arrange_children() {
		if(container == null) {
			return;
		}
		container.move_resize(get_x(), get_y(), get_width(), get_height(), 0, null);
		if(vbar != null) {
			int bw = vbar.get_width_request();
			vbar.move_resize(get_x() + get_width() - bw, get_y(), bw, get_height(), 0, null);
		}
		if(hbar != null) {
			int bh = hbar.get_height_request();
			hbar.move_resize(get_x(), get_y() + get_height() - bh, get_width(), bh, 0, null);
		}
	}
}
