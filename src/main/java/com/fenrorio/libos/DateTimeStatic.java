/*
 * Gives a DateTime for the current time, truncated to whole seconds.
 */
package com.fenrorio.libos;

public class DateTimeStatic
{
	public static final DateTime com_fenrorio_libos_DateTimeStatic_for_now() {
		return new DateTime().set_seconds(System.currentTimeMillis()/1000);
	}
}
