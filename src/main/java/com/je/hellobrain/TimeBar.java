/*
 * Draws the countdown bar: a full-width strip along the bottom of the scene that slides left on
 * each tick. ThirdStage watches it to end the game once the bar is fully off screen.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class TimeBar extends SESpriteEntity
{
	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bar"), StringStatic.eq_api_StringStatic_for_strptr("timebar"), get_scene_width()*1, get_scene_height()*0.07);
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bar")));
		// Bottom-aligned: y is the scene height minus the bar's own height of 0.07 of the scene
		// height.
		move(0.0, get_scene_height() - this.get_height());
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		
	}
	
	@Override
	public void tick(TimeVal now, double delta)
	{
		// The bar moves after the base tick. With a 1200-wide scene and delta 0.5, it shifts 1200
		// * 0.15 * 0.5 = 90 units left.
		super.tick(now, delta);
		// slide left over time; the scene ends the game once the bar is off screen
		move(get_x() - get_scene_width()*0.15*delta, get_y());
	}
	
}
