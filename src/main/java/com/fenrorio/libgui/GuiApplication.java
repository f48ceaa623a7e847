/*
 * Starts a GUI program. It records the main object, command and arguments with Application, then
 * checks that main is a FrameController and that a GUI engine exists. It then calls the
 * controller's on_create and hands control to the engine's execute, returning that call's result.
 */
package com.fenrorio.libgui;

import eq.api.Application;
import eq.api.Collection;
import eq.api.Log;
import eq.api.StringStatic;

public class GuiApplication extends eq.api.Object
{
	public final static boolean com_fenrorio_libgui_GuiApplication_execute(eq.api.Object main, eq.api.String command, Collection args)
	{
		// These values are recorded before any check, so they stay set even when the call fails
		// and returns false.
		Application.eq_api_Application_set_main(main);
		Application.eq_api_Application_set_instance_command(command);
		Application.eq_api_Application_set_instance_args(args);
		FrameController fc = (main instanceof FrameController) ? (FrameController)main : null;
		if(fc == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("GuiApplication: The main object is not a FrameController"), null);
			return(false);
		}
		if(GUIStatic.engine == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("No GUI engine."), null);
			return(false);
		}
		fc.on_create(command, args);
		return(GUIStatic.engine.execute(fc, command, args));
	}
}
