/*
 * Closing scene that shows a background, a "Tap to continue." line and Facebook and Twitter button
 * entities stacked at the top-right corner. A tap counts only when both the press and the release
 * land outside both buttons. The press sets pressed; the release clears it and calls
 * on_pointer_click, which rechecks the release point and then switches to GameMenu. update plays
 * the jukebox every frame.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class Thanks extends SEScene {
	private SESprite bgthanks = null;
	private SESprite text = null;
	private FacebookButton fb = null;
	private TwitterButton twt = null;
	private boolean pressed = false;

	@Override
	public void initialize(SEResourceCache rsc){
		super.initialize(rsc);

		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont"), StringStatic.eq_api_StringStatic_for_strptr("Comic sans ms bold color=white"), get_scene_height()*0.05);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bgthanks"), get_scene_width()*1.0, get_scene_height()*1.0);

		bgthanks = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		fb = (FacebookButton)add_entity(new FacebookButton().set_level(8));
		twt = (TwitterButton)add_entity(new TwitterButton().set_level(8));
		// The buttons sit flush with the right edge, the Twitter one directly below the Facebook
		// one, offset by its height.
		fb.move(get_scene_width()-fb.get_width(), 0.0); 
		twt.move(get_scene_width()-twt.get_width(), fb.get_height()); 

		text = add_sprite_for_text (StringStatic.eq_api_StringStatic_for_strptr("Tap to continue."), StringStatic.eq_api_StringStatic_for_strptr("myfont"));
		// The text is centred horizontally and its bottom touches the bottom edge of the scene.
		text.move((get_scene_width()-text.get_width())/2.0, get_scene_height()-text.get_height());
	}

	@Override
	public void cleanup(){
		super.cleanup();

		bgthanks = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgthanks);
		text = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text);

		// The button entities are only dropped from the fields, while the sprites above go through
		// the remove helper.
		fb=null;
		twt=null;
	}

	@Override
	public void update (TimeVal now, double delta){
		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now,delta);
	}

	@Override
	public void on_pointer_press(SEPointerInfo pi){

		super.on_pointer_press(pi);

		// Presses on either button leave pressed false, so they never trigger the scene change.
		if(!pi.is_inside(fb.get_x(), fb.get_y(), fb.get_width(), fb.get_height())) 
		{
			if(!pi.is_inside(twt.get_x(), twt.get_y(), twt.get_width(), twt.get_height())) 
			{
				pressed = true;
			}
		}
	}

	@Override
	public void on_pointer_release(SEPointerInfo pi){

		super.on_pointer_release(pi);

		if(pressed){
			// pressed is cleared first, so each press yields at most one click.
			pressed = false;
			on_pointer_click(pi);
		}
	}

	public final void on_pointer_click(SEPointerInfo pi)
	{
		if(!pi.is_inside(fb.get_x(), fb.get_y(), fb.get_width(), fb.get_height())) 
		{
			if(!pi.is_inside(twt.get_x(), twt.get_y(), twt.get_width(), twt.get_height())) 
			{
				switch_scene(new GameMenu());
			}
		}
	}
}
