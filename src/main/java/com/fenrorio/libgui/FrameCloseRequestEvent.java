package com.fenrorio.libgui;

/**
 * The frame closes only if the controller accepts.
 */
public class FrameCloseRequestEvent extends eq.api.Object
{
	private boolean accepted = false;

	public final void accept() { accepted = true; }
	public final void reject() { accepted = false; }
}
