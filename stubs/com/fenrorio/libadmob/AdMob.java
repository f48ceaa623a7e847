// STAND-IN: the AdMob ad service is not part of this project. This class takes the call the game
// makes and adds no banner to the frame.
package com.fenrorio.libadmob;

import com.fenrorio.libgui.Frame;

import eq.api.Collection;

public class AdMob extends eq.api.Object
{
	public static final void com_fenrorio_libadmob_AdMob_apply_to_frame(Frame frame, eq.api.String unit_id, Collection test_devices) {
	}
}
