/*
 * Drives the blue button of the third stage, which must be clicked first and last. A click is a
 * press followed by a release inside the button's bounds. Each click bumps the scene's shared
 * counter, and the count then picks the outcome: 1 swaps the image and asks for red, 3 moves to
 * the next stage, and any other count ends the game. The scene calls on_red_pressed after a
 * correct red click to relabel the button.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEPointerListener;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteEntity;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.Log;
import eq.api.StringStatic;

public class ThirdStageButtonBlue extends SESpriteEntity implements SEPointerListener
{
	/**
	 * Label sprite drawn over the button; its text is changed and re-centred as the sequence
	 * advances.
	 */
	private SESprite text = null;
	/**
	 * Set by any pointer press and cleared on release, so one press yields at most one click.
	 */
	private boolean pressed = false;

	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		// This is the starting image; button2, prepared with the same arguments as in the scene,
		// replaces it after the first click.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("buttonblue"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonbluepress"), get_scene_width()*0.20, get_scene_height() * 0.38);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("button2"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonblue"), get_scene_width() * 0.20, get_scene_height() * 0.39);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.05);		
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("buttonblue")));
		this.text = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Press Me!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		// Puts the right edge at a third of the scene width and the bottom at about 0.91 of its
		// height. With a 1200-wide scene and a 240-wide button, x = 400 - 240 = 160.
		move((get_scene_width()/3 - this.get_width()),(get_scene_height()/1.1) - this.get_height());
		// Centres the label on the button: a 100-wide label with the button at x 160 starts at 160
		// + (240 - 100) / 2 = 230. Its bottom sits at about 0.71 of the scene height. The same
		// formula is repeated after each text change, because a new string has a new width.
		text.move(get_x() + (get_width() - text.get_width())/2.0, (get_scene_height()/1.4) - text.get_height());
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		text = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text);
	}
	
	@Override
	public void on_pointer_press(SEPointerInfo pi)
	{
		// The press position is not checked; only the release position is tested, in
		// on_pointer_click.
		pressed = true;
		
	}
	
	@Override
	public void on_pointer_move(SEPointerInfo pi)
	{
	}
	
	@Override
	public void on_pointer_release(SEPointerInfo pi)
	{
		if(pressed)
		{
			pressed = false;
			on_pointer_click(pi);
		}
	}
	
	public final void on_pointer_click(SEPointerInfo pi) 
	{
		// Releases outside the button's current bounds are ignored and do not count.
		if(pi.is_inside(get_x(), get_y(), get_width(), get_height()))
		{
			SEScene current = get_scene();
			// Falls back to null, and so logs an error, when the entity sits in any other scene
			// type.
			ThirdStage scene = current instanceof ThirdStage ? (ThirdStage)current : null;
			if(scene == null)
			{
				Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("scene is null."), null);
			}
			else
			{
				// press must run before the count is read, so the outcome reflects this click.
				scene.press();
				int pcount = scene.get_press_count();
				if(pcount == 1)
				{
					set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("button2")));
					text.set_text(StringStatic.eq_api_StringStatic_for_strptr("Press Red!"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
					text.move(get_x() + (get_width() - text.get_width())/2.0, (get_scene_height()/1.4) - text.get_height());
				}
				else
				{
					// A count of 2 here means blue was clicked twice in a row, which falls through
					// to game over.
					if(pcount == 3)
					{
						scene.next_stage();
					}
					else
					{
						scene.on_game_over();
					}
				}
			}
		}
	}
	
	public final void on_red_pressed()
	{
		text.set_text(StringStatic.eq_api_StringStatic_for_strptr("Press Me Again!"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
		text.move(get_x() + (get_width() - text.get_width())/2.0, (get_scene_height()/1.4) - text.get_height());
	}	
}
