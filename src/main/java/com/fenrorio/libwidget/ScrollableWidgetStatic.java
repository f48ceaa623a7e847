package com.fenrorio.libwidget;

public class ScrollableWidgetStatic
{
	/**
	 * The nearest ancestor of the widget that is a ScrollableWidget, or null.
	 */
	public static final ScrollableWidget com_fenrorio_libwidget_ScrollableWidgetStatic_find(Widget widget) {
		eq.api.Object o = (widget == null) ? null : widget.get_parent();
		while(o instanceof Widget) {
			if(o instanceof ScrollableWidget) {
				return (ScrollableWidget)o;
			}
			o = ((Widget)o).get_parent();
		}
		return null;
	}
}
