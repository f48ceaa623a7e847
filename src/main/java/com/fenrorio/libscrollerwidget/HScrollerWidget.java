/*
 * A ScrollerWidget whose constructor sets it to scroll only horizontally. Two static factories
 * return a new instance, and one of them first passes the given widget to add_scroller.
 */
package com.fenrorio.libscrollerwidget;

import com.fenrorio.libwidget.Widget;

public class HScrollerWidget extends ScrollerWidget
{
	public static final HScrollerWidget com_fenrorio_libscrollerwidget_HScrollerWidget_for_widget(Widget widget)
	{
		HScrollerWidget v = new HScrollerWidget();
		v.add_scroller(widget);
		return(v);
	}
	
	public static final HScrollerWidget com_fenrorio_libscrollerwidget_HScrollerWidget_instance()
	{
		return(new HScrollerWidget());
	}

	public HScrollerWidget() {
		set_vertical(false);
		set_horizontal(true);
	}
}
