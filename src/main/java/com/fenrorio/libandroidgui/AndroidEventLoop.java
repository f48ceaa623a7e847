package com.fenrorio.libandroidgui;

import android.os.Handler;
import android.os.Looper;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.BackgroundTaskManager;
import com.fenrorio.libbackgroundtask.TimerHandler;

/**
 * Runs timers as Handler callbacks on the main looper, the thread of the views.
 */
public class AndroidEventLoop extends eq.api.Object implements BackgroundTaskManager
{
	private static class TimerTask extends eq.api.Object implements BackgroundTask, Runnable
	{
		private Handler handler = null;
		private long delay = 0;
		private TimerHandler listener = null;
		private eq.api.Object arg = null;

		public void run() {
			// A true result repeats the timer; an aborted task has no listener.
			if(listener != null && listener.on_timer(arg)) {
				handler.postDelayed(this, delay);
			}
		}

		public boolean abort() {
			handler.removeCallbacks(this);
			listener = null;
			return true;
		}
	}

	private Handler handler = new Handler(Looper.getMainLooper());

	public BackgroundTask start_timer(int usec, TimerHandler listener, eq.api.Object arg) {
		if(listener == null) {
			return null;
		}
		TimerTask t = new TimerTask();
		t.handler = handler;
		t.delay = usec / 1000;
		t.listener = listener;
		t.arg = arg;
		handler.postDelayed(t, t.delay);
		return t;
	}
}
