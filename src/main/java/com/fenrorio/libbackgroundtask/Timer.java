/*
 * Starts a timer through a given BackgroundTaskManager, passing usec, handler and arg on to its
 * start_timer unchanged.
 */
package com.fenrorio.libbackgroundtask;

public class Timer extends eq.api.Object
{
	/**
	 * A null manager gives null.
	 */
	public static final BackgroundTask com_fenrorio_libbackgroundtask_Timer_start(BackgroundTaskManager m, int usec, TimerHandler handler, eq.api.Object arg) {
		if(m==null) {
			return null;
		}
		return m.start_timer(usec, handler, arg);
	}
}
