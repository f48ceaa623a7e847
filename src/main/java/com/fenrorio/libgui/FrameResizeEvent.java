/*
 * Event carrying a frame's new width and height as doubles; both start at 0 and the setters chain.
 */
package com.fenrorio.libgui;

public class FrameResizeEvent extends eq.api.Object
{
	private double width = 0.0;
	private double height = 0.0;

	public final FrameResizeEvent set_width(double v) { width = v; return this; }
	public final double get_width() { return width; }
	public final FrameResizeEvent set_height(double v) { height = v; return this; }
	public final double get_height() { return height; }
}
