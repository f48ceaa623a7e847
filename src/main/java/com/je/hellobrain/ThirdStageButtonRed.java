/*
 * Drives the red button of the third stage, which is correct only as the second click overall.
 * Like the blue button, it treats a press followed by an in-bounds release as a click and counts
 * it through the scene. On a count of 2 it drops its label, swaps to the pressed image and has the
 * scene relabel the blue button. Any other count ends the game.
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

public class ThirdStageButtonRed extends SESpriteEntity implements SEPointerListener
{
	private SESprite text = null;
	private boolean pressed = false;

	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("buttonred"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonred"), get_scene_width()*0.20, get_scene_height() * 0.38);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("button1"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonredpress"), get_scene_width() * 0.20, get_scene_height() * 0.35);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.05);		
		set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("buttonred")));
		this.text = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Don't Press"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		// Puts the right edge at the scene width divided by 1.7 plus a tenth of the button width,
		// and the bottom at about 0.91 of the height. With a 1200-wide scene and a 240-wide
		// button, x ≈ 705.9 - 240 + 24 = 489.9.
		move((get_scene_width()/1.7 - this.get_width() + 0.10*get_width()),(get_scene_height()/1.1) - this.get_height());
		// The label is centred on the button, with its bottom at 1/1.6 + 0.02, about 0.645, of the
		// scene height.
		text.move(get_x() + (get_width() - text.get_width())/2.0, (get_scene_height()/1.6 - text.get_height() + 0.02*get_scene_height()));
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
		// There is no bounds check on press; the release position alone decides whether the click
		// counts.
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
			scene.press();
			int pcount = scene.get_press_count();
				// A count of 1 means red came before blue, and 3 or more means red was clicked
				// again after succeeding; both end the game.
				if(pcount == 2)
				{
					// The label is removed once the button shows its pressed state.
					text = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text);
					// Height is read before set_image so the bottom edge can be kept. With an
					// 800-high scene the image goes from 304 to 280 high, so y moves down by 24.
					double currHeight = get_height();
					set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("button1")));
					// keep the bottom edge in place when the pressed image is shorter
					move(get_x(), get_y() + (currHeight - get_height()));
					// Relabels the blue button to ask for the final click.
					scene.on_red_pressed();
				} 
				else 
				{
					scene.on_game_over();
				}
			}
		}
	}
	
}
