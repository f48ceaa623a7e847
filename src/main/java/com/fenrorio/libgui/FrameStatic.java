/*
 * Creates frames for a FrameController through the GUI engine's window manager, and closes them.
 * Both creation paths log an error and return null when the controller or the window manager is
 * missing. Otherwise they fill a CreateFrameOptions and let the window manager build the frame.
 * The popup path sets a parent and clears the screen, while the controller path can send the frame
 * to an external screen.
 */
package com.fenrorio.libgui;

import eq.api.Collection;
import eq.api.Log;
import eq.api.StringStatic;

public class FrameStatic
{
	public final static Frame com_fenrorio_libgui_FrameStatic_as_popup(FrameController fc, Frame parent, boolean force_fullscreen)
	{
		if(fc == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Frame.as_popup: No frame controller given."), null);
			return(null);
		}
		WindowManager wm = GUIStatic.engine.get_window_manager();
		if(wm == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Frame.as_popup: No window manager. Cannot create a new frame"), null);
			return(null);
		}
		CreateFrameOptions opts = new CreateFrameOptions();
		opts.set_fullscreen(force_fullscreen);
		opts.set_screen(null);
		opts.set_parent(parent);
		return(wm.create_frame(fc, opts));
	}

	public final static Frame com_fenrorio_libgui_FrameStatic_for_controller(FrameController fc, boolean fullscreen, boolean externalscreen)
	{
		if(fc == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Frame.for_controller: No frame controller given."), null);
			return(null);
		}
		WindowManager wm = GUIStatic.engine.get_window_manager();
		if(wm == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Frame.for_controller: No window manager. Cannot create a new frame"), null);
			return(null);
		}
		CreateFrameOptions opts = new CreateFrameOptions();
		opts.set_fullscreen(fullscreen);
		// Index 1 is the second screen the window manager reports. With one screen or none, the
		// screen option is never set; an entry that is not a WindowManagerScreen sets it to null.
		if(externalscreen == true) {
			Collection screens = wm.get_screens();
			if((screens != null) && (screens.count() > 1)) {
				eq.api.Object screen = screens.get(1);
				opts.set_screen((screen instanceof WindowManagerScreen) ? (WindowManagerScreen)screen : null);
			}
		}
		return(wm.create_frame(fc, opts));
	}

	/**
	 * Frames that are not a ClosableFrame are left as they are, and the result is null in every
	 * case.
	 */
	public final static Frame com_fenrorio_libgui_FrameStatic_close(Frame frame)
	{
		ClosableFrame cf = (frame instanceof ClosableFrame) ? (ClosableFrame)frame : null;
		if(cf != null) {
			cf.close();
		}
		return(null);
	}
}
