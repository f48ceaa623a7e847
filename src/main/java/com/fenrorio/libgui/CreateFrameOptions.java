/*
 * Chainable options for creating a frame: fullscreen flag, parent frame and target screen, each
 * setter returning this. The defaults are not fullscreen, no parent and no screen.
 */
package com.fenrorio.libgui;

public class CreateFrameOptions extends eq.api.Object
{
	private boolean fullscreen = false;
	private Frame parent = null;
	private WindowManagerScreen screen = null;

	public final CreateFrameOptions set_fullscreen(boolean v) { fullscreen = v; return this; }
	public final CreateFrameOptions set_parent(Frame v) { parent = v; return this; }
	public final CreateFrameOptions set_screen(WindowManagerScreen v) { screen = v; return this; }
}
