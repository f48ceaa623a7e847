/*
 * Lets a frame's title text and icon image be set.
 */
package com.fenrorio.libgui;

public interface TitledFrame
{
	public abstract void set_title(eq.api.String title);
	public abstract void set_icon(Image icon);
}
