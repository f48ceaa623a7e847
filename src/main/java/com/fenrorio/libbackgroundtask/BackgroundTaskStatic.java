/*
 * Aborts the given background task when there is one and always returns null.
 */
package com.fenrorio.libbackgroundtask;

public class BackgroundTaskStatic 
{
	public static final BackgroundTask com_fenrorio_libbackgroundtask_BackgroundTaskStatic_stop_background_task(BackgroundTask task)
	{
		if(task != null) {
			task.abort();
		}
		return null;
	}
}
