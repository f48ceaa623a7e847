package com.fenrorio.libos;

import eq.api.TimeVal;

public class SystemClock extends eq.api.Object
{
	/**
	 * Now on Android's monotonic uptime clock, which is also the clock that schedules the looper's
	 * timers (so under Robolectric it moves with the looper).
	 */
	public static final TimeVal com_fenrorio_libos_SystemClock_timeval() {
		long ms = android.os.SystemClock.uptimeMillis();
		return new TimeVal().set_seconds(ms/1000).set_useconds((int)(ms%1000)*1000);
	}
}
