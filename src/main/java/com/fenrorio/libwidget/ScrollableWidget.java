package com.fenrorio.libwidget;

/**
 * A widget that scrolls the widgets inside it. scroll_to brings the rectangle (in the scrolled
 * widgets' coordinates) into view.
 */
public interface ScrollableWidget
{
	void scroll_to(int x, int y, int w, int h);
	void scroll_to_top();
	void scroll_to_bottom();
}
