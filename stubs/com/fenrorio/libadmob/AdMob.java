// STAND-IN: the AdMob ad service is not part of this project. This class only records the ad unit
// the game asks for; it adds no banner to the frame.
package com.fenrorio.libadmob;

import com.fenrorio.libgui.Frame;

import eq.api.Collection;

public class AdMob extends eq.api.Object
{
	public static eq.api.String ad_unit_id = null;

	public static final void com_fenrorio_libadmob_AdMob_apply_to_frame(Frame frame, eq.api.String unit_id, Collection test_devices) {
		ad_unit_id = unit_id;
	}
}
