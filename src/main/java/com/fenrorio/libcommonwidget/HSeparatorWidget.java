/*
 * A separator set to horizontal only, with a height request of 3.
 */
package com.fenrorio.libcommonwidget;

public class HSeparatorWidget extends SeparatorWidget
{
	public static final HSeparatorWidget com_fenrorio_libcommonwidget_HSeparatorWidget_instance() {
		return new HSeparatorWidget();
	}

	public HSeparatorWidget() {
		this.set_horizontal(true);
		this.set_vertical(false);
		this.set_height_request(3);
	}
}
