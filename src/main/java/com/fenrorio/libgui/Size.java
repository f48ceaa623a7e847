/*
 * Read-only width and height as doubles; Frame and Image extend it.
 */
package com.fenrorio.libgui;

public interface Size
{
	public abstract double get_width();
	public abstract double get_height();
}
