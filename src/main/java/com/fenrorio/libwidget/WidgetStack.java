/*
 * Pushes and pops widgets, each optionally animated; pop reports a boolean.
 */
package com.fenrorio.libwidget;

public interface WidgetStack
{
	void push_widget(Widget to_push,boolean animated);
	boolean pop_widget(boolean animated);
}
