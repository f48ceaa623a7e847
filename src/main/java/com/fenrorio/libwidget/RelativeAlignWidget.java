package com.fenrorio.libwidget;

import eq.api.EventReceiver;
import eq.api.Iterator;

/**
 * Places its children next to a master widget elsewhere in the tree: below it, or above it when
 * only that fits. Events raised inside are passed on to the master.
 */
public class RelativeAlignWidget extends ContainerWidget implements EventReceiver
{
	private Widget master = null;
	private boolean force_same_width = false;

	public static final RelativeAlignWidget com_fenrorio_libwidget_RelativeAlignWidget_for_widget(Widget master, boolean force_same_width) {
		RelativeAlignWidget v = new RelativeAlignWidget();
		v.master = master;
		v.force_same_width = force_same_width;
		return v;
	}

	@Override
	public void arrange_children() {
		if(master == null) {
			return;
		}
		// The master's position in frame coordinates: clipper ancestors hold their children in
		// their own coordinates.
		double mx = master.get_x();
		double my = master.get_y();
		for(eq.api.Object p = master.get_parent(); p instanceof Widget; p = ((Widget)p).get_parent()) {
			if(p instanceof ClipperWidget) {
				mx += ((Widget)p).get_x();
				my += ((Widget)p).get_y();
			}
		}
		double mh = master.get_height();
		Iterator it = iterate_children(0);
		for(eq.api.Object o = it.next(); o != null; o = it.next()) {
			Widget c = (Widget)o;
			if(c.is_enabled() == false) {
				continue;
			}
			double w = force_same_width ? master.get_width() : c.get_width_request();
			double h = c.get_height_request();
			if(w > get_width()) {
				w = get_width();
			}
			double x = Math.max(get_x(), Math.min(mx, get_x() + get_width() - w));
			double below = get_y() + get_height() - (my + mh);
			double above = my - get_y();
			double y = my + mh;
			if(h > below) {
				if(h <= above) {
					y = my - h;
				}
				else if(below >= above) {
					h = below;
				}
				else {
					y = get_y();
					h = above;
				}
			}
			c.resize(w, h, 0, null);
			c.move(x, y, 0, null);
		}
	}

	public void on_event(eq.api.Object ev) {
		if(master instanceof EventReceiver) {
			((EventReceiver)master).on_event(ev);
		}
		else if(master != null) {
			master.raise_event(ev, false);
		}
	}
}
