/*
 * Bee sprite entity that starts at a fixed spot near the hive, drifts left on each tick and
 * removes itself once it is fully off-screen or when a press and release complete on it.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEPointerListener;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class SecondStageBee extends SESpriteEntity implements SEPointerListener
{
	private boolean pressed = false;
	
	public SecondStageBee() {
	}

	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		// Square image, 6.5% of the scene width on each side, for example 52 units at width 800.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bee"), StringStatic.eq_api_StringStatic_for_strptr("objectbee"), get_scene_width() * 0.065, get_scene_width() *0.065);
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bee")));
                move(get_scene_width()/1.4 - get_width(), get_scene_height()/1.5 - get_height());
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public void tick(TimeVal now, double delta) {
		super.tick(now, delta);
		// Moves left by 10% of the scene width per unit of delta; at width 800 and a delta of 0.5
		// that is 40 units.
		move(get_x() - get_scene_width() * 0.1 * delta, get_y());
		// Removal waits until the right edge passes 0, so the bee is fully off-screen first.
		if((get_x() + get_width()) < 0.0) {
			remove_entity();
		}
	}

	@Override
	public void on_pointer_press(SEPointerInfo pi) {
		pressed = true;
	}

	@Override
	public void on_pointer_move(SEPointerInfo pi) {
	}

	@Override
	public void on_pointer_release(SEPointerInfo pi) {
		if(pressed) {
			pressed = false;
			on_pointer_click(pi);
		}
	}

	public final void on_pointer_click(SEPointerInfo pi) {
		// Only a release inside the bee's current bounds removes it; the press sets pressed
		// without checking position.
		if(pi.is_inside(get_x(), get_y(), get_width(), get_height())) {
			remove_entity();
		}
	}
}
