/*
 * Capability interface whose single method, close, closes the frame.
 */
package com.fenrorio.libgui;

public interface ClosableFrame
{
	public abstract void close();
}
