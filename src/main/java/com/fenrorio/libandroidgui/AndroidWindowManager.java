package com.fenrorio.libandroidgui;

import com.fenrorio.libgui.CreateFrameOptions;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.WindowManager;

import eq.api.Collection;

/**
 * The app shows one frame, its activity's. No further frames are made, so popups are shown inside
 * that frame instead.
 */
public class AndroidWindowManager extends eq.api.Object implements WindowManager
{
	public Frame create_frame(FrameController fc, CreateFrameOptions opts) {
		return null;
	}

	public Collection get_screens() {
		return null;
	}
}
