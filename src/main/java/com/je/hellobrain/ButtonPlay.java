/*
 * A play button entity for a menu scene: initialize sizes and places one sprite, and a press
 * inside it swaps in the shadow image and adds a second shadow sprite at the same spot. The
 * release puts the normal image back and removes that shadow. A release inside switches the
 * GameMenu scene to the first stage, and the pressed flag lets a release outside still reset the
 * look. initialize must run before any pointer event, since both handlers read the sprite it
 * creates.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEButtonEntity;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;

public class ButtonPlay extends SEButtonEntity
{
	private SESprite buttonplay = null;
	private SESprite buttonplayshadow = null;
	private boolean pressed;

	public ButtonPlay()
	{
		pressed = false;
	}

	public void initialize(SEResourceCache rcache)
	{
		super.initialize(rcache);
		// Both images are square, 0.17 of the scene width per side, so a 1000-wide scene gives 170
		// by 170.
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("play"),StringStatic.eq_api_StringStatic_for_strptr("buttonplay"),this.get_scene_width() * 0.17,this.get_scene_width() * 0.17);
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("shadow"),StringStatic.eq_api_StringStatic_for_strptr("buttonplayshadow"),this.get_scene_width() * 0.17,this.get_scene_width() * 0.17);
		buttonplay = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("play")));
		// The right edge lands at width/1.8 plus 0.2 of the sprite width, and the bottom at
		// height/1.1. With width 1000, height 600 and a 170 sprite, x is 555.6-136=419.6 and y is
		// 545.5-170=375.5.
		buttonplay.move(this.get_scene_width() / 1.8 - buttonplay.get_width() + 0.2 * buttonplay.get_width(),this.get_scene_height() / 1.1 - buttonplay.get_height());
	}

	public void cleanup()
	{
		super.cleanup();
		buttonplay = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(buttonplay);
		buttonplayshadow = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(buttonplayshadow);
	}

	public void on_pointer_press(SEPointerInfo pinfo)
	{
		super.on_pointer_press(pinfo);
		// The hit test uses the play sprite's current bounds; a press outside leaves pressed false
		// and adds no shadow.
		if(pinfo.is_inside(buttonplay.get_x(),buttonplay.get_y(),buttonplay.get_width(),buttonplay.get_height()) == true)
		{
			buttonplay.set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("shadow")));
			buttonplayshadow = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("shadow")));
			buttonplayshadow.move(this.get_scene_width() / 1.8 - buttonplayshadow.get_width() + 0.2 * buttonplayshadow.get_width(),this.get_scene_height() / 1.1 - buttonplayshadow.get_height());
			pressed = true;
		}
	}

	public void on_pointer_release(SEPointerInfo pinfo)
	{
		super.on_pointer_release(pinfo);
		if(pinfo.is_inside(buttonplay.get_x(),buttonplay.get_y(),buttonplay.get_width(),buttonplay.get_height()) == true)
		{
			buttonplay.move(this.get_scene_width() / 1.8 - buttonplay.get_width() + 0.2 * buttonplay.get_width(),this.get_scene_height() / 1.1 - buttonplay.get_height());
			pressed = false;
			// The scene is expected to be a GameMenu, which is asked to make the stage change.
			GameMenu gm = ((GameMenu)(this.get_scene() instanceof GameMenu ? this.get_scene() : null));
			gm.gotoFirstStage();
		}
		else
		if(pressed == true)
		{
			buttonplay.move(this.get_scene_width() / 1.8 - buttonplay.get_width() + 0.2 * buttonplay.get_width(),this.get_scene_height() / 1.1 - buttonplay.get_height());
			pressed = false;
		}
		// The normal "play" image comes back, and the shadow sprite goes, on every release,
		// whichever branch ran.
		buttonplay.set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("play")));
		buttonplayshadow = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(buttonplayshadow);
	}

	public void on_pointer_move(SEPointerInfo pinfo)
	{
	}
}
