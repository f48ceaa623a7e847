/*
 * Android activity that hosts the game: create_main_object supplies the Main application, and
 * on_create_custom registers the application identity and starts the GUI engine before handing
 * control to the base class.
 */
package com.je.hellobrain;

import com.fenrorio.libandroidgui.FrameActivity;
import com.fenrorio.libguiengine.GUIEngine;

import eq.api.Application;
import eq.api.StringStatic;

public class MainActivity extends FrameActivity
{
	public MainActivity() {
	}

	@Override
	public eq.api.Object create_main_object() {
		return new Main();
	}

	@Override
	public void on_create_custom() {
		Application.eq_api_Application_initialize(StringStatic.eq_api_StringStatic_for_strptr("com.je.hellobrain"), StringStatic.eq_api_StringStatic_for_strptr("Hello Brain"),
				StringStatic.eq_api_StringStatic_for_strptr("20140806"), StringStatic.eq_api_StringStatic_for_strptr(""), StringStatic.eq_api_StringStatic_for_strptr(""),
				StringStatic.eq_api_StringStatic_for_strptr(""), StringStatic.eq_api_StringStatic_for_strptr(""));
		// Both initializations run before super.on_create_custom, so they are done before the base
		// class continues its setup.
		GUIEngine.com_fenrorio_libguiengine_GUIEngine_initialize();
		super.on_create_custom();
	}
}
