package com.fenrorio.libscrollerwidget;

public class VScrollerWidget extends ScrollerWidget
{
	/**
	 * Scrolls along the vertical axis only.
	 */
	public VScrollerWidget() {
		set_horizontal(false);
		set_vertical(true);
	}
}
