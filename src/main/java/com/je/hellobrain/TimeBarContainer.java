/*
 * Draws the static frame behind the time bar: a full-width strip 0.06 of the scene height tall,
 * aligned to the scene's bottom edge and never moved after initialize.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;

public class TimeBarContainer extends SESpriteEntity
{
	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("container"), StringStatic.eq_api_StringStatic_for_strptr("timebarcontainer"), get_scene_width() * 1, get_scene_height()*0.06);
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("container")));
		// It shares TimeBar's bottom alignment, but TimeBar is 0.07 high, so the bar rises 0.01 of
		// the scene height above this strip.
		move(0.0, get_scene_height() - this.get_height());
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		
	}
	
}
