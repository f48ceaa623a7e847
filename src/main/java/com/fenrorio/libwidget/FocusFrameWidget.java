package com.fenrorio.libwidget;

/**
 * Marker for a widget that frames the focus of the widgets inside it: the engine scrolls it into
 * view in their place.
 */
public interface FocusFrameWidget
{
}
