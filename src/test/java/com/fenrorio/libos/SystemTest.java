package com.fenrorio.libos;

import static org.junit.Assert.*;

import eq.api.TimeVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SystemTest
{
	@Test public void clock_moves_with_the_looper_clock() {
		TimeVal a = SystemClock.com_fenrorio_libos_SystemClock_timeval();
		ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
		assertEquals(1500000, TimeVal.eq_api_TimeVal_diff(SystemClock.com_fenrorio_libos_SystemClock_timeval(), a));
	}

	@Test public void thread_runs_runnable_apart() throws Exception {
		var done = new java.util.concurrent.CountDownLatch(1);
		var ran_on = new java.lang.Thread[1];
		Thread.com_fenrorio_libos_Thread_start(() -> { ran_on[0] = java.lang.Thread.currentThread(); done.countDown(); });
		assertTrue(done.await(5, java.util.concurrent.TimeUnit.SECONDS));
		assertNotSame(java.lang.Thread.currentThread(), ran_on[0]);
	}

	@Test public void terminate_kills_own_process() {
		SystemEnvironment.com_fenrorio_libos_SystemEnvironment_terminate(0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
