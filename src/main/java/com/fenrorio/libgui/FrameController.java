/*
 * Callbacks a Frame uses to drive the content it hosts: setup with the frame, start, stop,
 * destroy, events, and requests for preferred size and type.
 */
package com.fenrorio.libgui;

import eq.api.Collection;

public interface FrameController
{
	public abstract void initialize_frame(Frame frame);
	public abstract void start();
	public abstract void stop();
	public abstract void destroy();
	/**
	 * Returns true when the event was handled.
	 */
	public abstract boolean on_event(eq.api.Object event);
	public abstract Size get_preferred_size();
	public abstract eq.api.String get_preferred_type();
	public abstract void on_create(eq.api.String command, Collection args);
}
