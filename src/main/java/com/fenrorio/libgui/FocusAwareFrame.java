/*
 * Capability interface whose on_focus_reset is called when the frame's focus is reset.
 */
package com.fenrorio.libgui;

public interface FocusAwareFrame
{
	public abstract void on_focus_reset();
}
