/*
 * Makes a new, unlocked Mutex on each call; none are shared.
 */
package com.fenrorio.libos;

public class MutexStatic
{
	public static final Mutex com_fenrorio_libos_MutexStatic_create() {
		return new Mutex();
	}
}
