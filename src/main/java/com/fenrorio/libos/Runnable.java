/*
 * A task with no arguments and no result; Thread.start runs its run method on a new thread.
 */
package com.fenrorio.libos;

public interface Runnable
{
	public abstract void run();
}
