/*
 * Sprite entity that draws a square crosshair image and keeps it under the pointer. initialize
 * sizes and places it, pointer moves and releases recentre it on the pointer position, and presses
 * are ignored.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEPointerListener;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;

public class SecondStageCrosser extends SESpriteEntity implements SEPointerListener
{
	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		// Both sides come from the scene width, so the image stays square; a 1000-wide scene gives
		// a 100 by 100 crosshair.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("crosser"),StringStatic.eq_api_StringStatic_for_strptr("objectcrosshair"),0.1*get_scene_width(),0.1*get_scene_width());
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("crosser")));
		move(get_scene_width()/2-get_width(),get_scene_height()/2-get_height());
	}
	@Override
	public void cleanup() {
		super.cleanup();
	}
	@Override
	public void on_pointer_move(SEPointerInfo pi){
		// Positions at 0 or below on either axis are skipped. For a 100-wide crosshair, a pointer
		// at (300,250) puts its top-left corner at (250,200).
		if(pi.get_x()>0 && pi.get_y()>0)
		move(pi.get_x()-get_width()/2.0,pi.get_y()-get_height()/2.0);
	}
	@Override
	public void on_pointer_press(SEPointerInfo pi){
	}
	@Override
	public void on_pointer_release(SEPointerInfo pi){
		move(pi.get_x()-get_width()/2.0,pi.get_y()-get_height()/2.0);
	}
}
