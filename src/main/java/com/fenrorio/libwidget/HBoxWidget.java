package com.fenrorio.libwidget;

public class HBoxWidget extends BoxWidget
{
	public static final HBoxWidget com_fenrorio_libwidget_HBoxWidget_instance() {
		return new HBoxWidget();
	}

	/**
	 * A box widget whose direction is set to horizontal when it is constructed.
	 */
	public HBoxWidget() {
		set_direction(BoxWidget.HORIZONTAL);
	}
}
