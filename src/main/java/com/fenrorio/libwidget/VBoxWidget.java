/*
 * A box widget whose direction is set to vertical when it is built.
 */
package com.fenrorio.libwidget;

public class VBoxWidget extends BoxWidget
{
	public static final VBoxWidget com_fenrorio_libwidget_VBoxWidget_instance()
	{
		return new VBoxWidget();
	}

	public VBoxWidget()
	{
		set_direction(BoxWidget.VERTICAL);
	}
}
