/*
 * Image with a size that can be resized or cropped, each returning an Image.
 */
package com.fenrorio.libgui;

public interface Image extends Size
{
	public abstract Image resize(int w, int h);
	public abstract Image crop(int x, int y, int w, int h);
}
