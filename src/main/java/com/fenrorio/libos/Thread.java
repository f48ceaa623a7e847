package com.fenrorio.libos;

public class Thread extends eq.api.Object
{
	/**
	 * Runs r on a new Java thread; a null r is ignored.
	 */
	public static final void com_fenrorio_libos_Thread_start(Runnable r) {
		if(r!=null) {
			new java.lang.Thread(r::run).start();
		}
	}
}
