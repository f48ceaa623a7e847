package com.fenrorio.libcommonwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libwidget.Widget;

import eq.api.EventReceiver;

/**
 * Fetches an image for a widget and then sends a DynamicImageResult to listener.on_event. The
 * returned task, when not null, cancels the fetch.
 */
public interface DynamicImageProvider
{
	BackgroundTask get(Widget widget, EventReceiver listener);
}
