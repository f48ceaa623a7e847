package com.fenrorio.libos;

import eq.api.Log;
import eq.api.Primitive;
import eq.api.StringStatic;

public class SystemEnvironment extends eq.api.Object
{
	/**
	 * Ends the app's process. Android gives a killed process no exit status, so value is only
	 * logged.
	 */
	public static final void com_fenrorio_libos_SystemEnvironment_terminate(int value) {
		Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Terminating with status %d").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(value)), null);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
