/*
 * Listens for the end of an animation and dismisses the attached widget; with no widget set, the
 * end event does nothing.
 */
package com.fenrorio.libwidget;

public class WidgetDismisserAnimationListener extends eq.api.Object implements AnimationListener
{
	private Widget widget = null;

	public WidgetDismisserAnimationListener()
	{
	}

	public void on_animation_listener_end()
	{
		if(widget != null)
		{
			widget.dismiss_widget();
		}
	}

	public final WidgetDismisserAnimationListener set_widget(Widget value) { widget = value; return this; }
	public final Widget get_widget() { return widget; }
}
