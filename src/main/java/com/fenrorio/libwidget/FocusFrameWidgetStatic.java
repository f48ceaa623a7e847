package com.fenrorio.libwidget;

public class FocusFrameWidgetStatic
{
	/**
	 * The widget itself or its nearest ancestor that is a FocusFrameWidget, or null.
	 */
	public static final FocusFrameWidget com_fenrorio_libwidget_FocusFrameWidgetStatic_find(Widget widget) {
		eq.api.Object o = widget;
		while(o instanceof Widget) {
			if(o instanceof FocusFrameWidget) {
				return (FocusFrameWidget)o;
			}
			o = ((Widget)o).get_parent();
		}
		return null;
	}
}
