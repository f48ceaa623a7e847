/*
 * Holds one menu entry's icon, label, description and event, with setters that return the item so
 * an entry can be built in one chained expression, as MenuWidget.add_entry does. MenuItemWidget
 * reads the icon and label to draw a row and raises the event when the row is clicked.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Image;

public class MenuWidgetItem extends eq.api.Object
{
	private Image icon = null;
	private eq.api.String label = null;
	private eq.api.String desc = null;
	private eq.api.Object event = null;

	public final MenuWidgetItem set_icon(Image value)
	{
		this.icon = value;
		return(this);
	}

	public final Image get_icon()
	{
		return(icon);
	}

	public final MenuWidgetItem set_label(eq.api.String value)
	{
		this.label = value;
		return(this);
	}

	public final eq.api.String get_label()
	{
		return(label);
	}

	public final MenuWidgetItem set_desc(eq.api.String value)
	{
		this.desc = value;
		return(this);
	}

	public final eq.api.String get_desc()
	{
		return(desc);
	}

	public final MenuWidgetItem set_event(eq.api.Object value)
	{
		this.event = value;
		return(this);
	}

	public final eq.api.Object get_event()
	{
		return(event);
	}
}
