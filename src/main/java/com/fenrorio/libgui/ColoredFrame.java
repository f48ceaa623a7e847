/*
 * Capability interface for setting a frame's background to a Color.
 */
package com.fenrorio.libgui;

public interface ColoredFrame
{
	public abstract void set_frame_background_color(Color color);
}
