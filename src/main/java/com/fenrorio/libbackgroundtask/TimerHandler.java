package com.fenrorio.libbackgroundtask;

public interface TimerHandler
{
	/**
	 * Returning true keeps the timer repeating; false stops it.
	 */
	public abstract boolean on_timer(eq.api.Object arg);
}
