/*
 * Callback the widget engine asks on a close request, answering with a boolean.
 */
package com.fenrorio.libwidget;

public interface WidgetEngineCloseRequestHandler
{
	boolean on_widget_engine_close_request();
}
