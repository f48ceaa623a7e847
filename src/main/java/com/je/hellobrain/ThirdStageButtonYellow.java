/*
 * Shows the yellow button of the third stage, a decoy that loses the game when clicked. It places
 * two captions at and below its top edge. Like the other buttons, it treats a press followed by a
 * release inside its bounds as a click. Any such click ends the game without touching the shared
 * press counter.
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

public class ThirdStageButtonYellow extends SESpriteEntity implements SEPointerListener
{
	private SESprite text = null;
	private SESprite text2 = null;
	private boolean pressed = false;

	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		// Only one image is prepared, so the button never changes its look.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("buttonyellow"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonyellowpress"), get_scene_width()*0.20, get_scene_height() * 0.35);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.04);		
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("buttonyellow")));
		this.text = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Last Level!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		this.text2 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Dont Press!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		// Puts the right edge and the bottom each at about 0.91 of the scene's width and height.
		// With a 1200-wide scene and a 240-wide button, x ≈ 1090.9 - 240 = 850.9.
		move((get_scene_width()/1.1 - this.get_width()),(get_scene_height()/1.1) - this.get_height());
		// The first caption's right edge sits at about 0.87 of the scene width (1/1.2 + 0.04), and
		// its top is level with the button's top.
		text.move((get_scene_width()/1.2 - text.get_width()) + get_scene_width()*0.04, this.get_y());
		// The second caption is centred on the button and placed directly below the first.
		text2.move(get_x() + (get_width() - text2.get_width())/2.0, text.get_y() + text.get_height());
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		text = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text);
		text2 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text2);
	}
	
	@Override
	public void on_pointer_press(SEPointerInfo pi)
	{
		// The press position is not checked; the release position decides.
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
		if(pi.is_inside(get_x(), get_y(), get_width(), get_height()))
		{
			SEScene current = get_scene();
			ThirdStage scene = current instanceof ThirdStage ? (ThirdStage)current : null;
			if(scene == null)
			{
				Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("scene is null."), null);
			}
			else
			{
				// Every in-bounds click on this button loses, whatever the count.
				scene.on_game_over();
			}
		}
	}
	
}
