package com.fenrorio.libbackgroundtask;

public interface BackgroundTaskManager
{
	/**
	 * Calls handler.on_timer(arg) every usec microseconds until it returns false or the task is
	 * aborted.
	 */
	public abstract BackgroundTask start_timer(int usec, TimerHandler handler, eq.api.Object arg);
}
