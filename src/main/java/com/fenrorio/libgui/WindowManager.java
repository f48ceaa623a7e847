package com.fenrorio.libgui;

import eq.api.Collection;

public interface WindowManager
{
	public abstract Frame create_frame(FrameController fc, CreateFrameOptions opts);
	/**
	 * The WindowManagerScreen objects; index 0 is the main screen.
	 */
	public abstract Collection get_screens();
}
