package com.fenrorio.libspriteengine;

import eq.api.TimeVal;

public interface SEPeriodicTimerHandler
{
	/**
	 * Returning false stops the timer.
	 */
	public abstract boolean on_timer(TimeVal now);
}
