/*
 * Checks that libos SystemClock.timeval follows Robolectric's shadow clock: advancing 1500 ms
 * gives a difference of 1500000, so timevals count microseconds.
 */
package com.fenrorio.libos;

import static org.junit.Assert.*;

import eq.api.TimeVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SystemTest
{
	@Test public void clock_moves_with_the_looper_clock() {
		TimeVal a = SystemClock.com_fenrorio_libos_SystemClock_timeval();
		ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
		assertEquals(1500000, TimeVal.eq_api_TimeVal_diff(SystemClock.com_fenrorio_libos_SystemClock_timeval(), a));
	}
}
