package com.fenrorio.libgui;

import eq.api.TimeVal;

public interface TickHandler
{
	/**
	 * Returns false when no more ticks are wanted.
	 */
	public abstract boolean tick(TimeVal now);
}
