/*
 * Sprite entity that shows a square splat image and fades it out, lowering its alpha each tick
 * until it reaches zero and then removing itself from the scene.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class SecondStageSplat extends SESpriteEntity
{
	private double new_alpha = 1.0;

	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("splat"),StringStatic.eq_api_StringStatic_for_strptr("objectsplat"),0.12*get_scene_width(),0.12*get_scene_width());
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("splat")));
	}
	
	@Override
	public void tick (TimeVal now, double delta){
		super.tick(now,delta);
		// The step is fixed per tick and ignores delta, so the fade lasts roughly 100 ticks
		// whatever the frame time.
		new_alpha = new_alpha - 0.01;
		set_alpha(new_alpha);
		if(get_alpha() <= 0.0)
		{
			remove_entity();
		}
	}
	@Override
	public void cleanup() {
		super.cleanup();
	}
}
