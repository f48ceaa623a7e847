/*
 * Handle to a started task; abort stops it and returns a boolean.
 */
package com.fenrorio.libbackgroundtask;

public interface BackgroundTask
{
	public abstract boolean abort();
}
