/*
 * Runs the third stage: a full-screen background, a title prompt, three button entities and a time
 * bar that slides over a fixed container. The red and blue buttons count their clicks through
 * press() and read the running total from get_press_count() to choose between advancing and
 * losing, so that counter is state they share. The yellow button never counts and always ends the
 * game. Each update checks whether the time bar has slid fully off the left edge and, if so,
 * switches to game over with level 3.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.Log;
import eq.api.StringStatic;
import eq.api.TimeVal;

public class ThirdStage extends SEScene
{
	private SESprite bgthirdstage = null;
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;

	private ThirdStageButtonRed third_stage_button_red = null;
	private ThirdStageButtonBlue blue_button = null;
	private ThirdStageButtonYellow third_stage_button_yellow = null;
	
	private SESprite objectbuttonredpress = null;
	private SESprite objectbuttonblue = null;
	private SESprite texttitle = null;
	private SESprite textblue = null;
	private SESprite textred = null;

	/**
	 * Clicks on the red and blue buttons so far. It starts at 0 for each new scene object and is
	 * only ever incremented, so the winning order is blue (1), red (2), blue (3).
	 */
	private int presses = 0;
	
	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		// The background is prepared at the scene's full width and height so it covers the screen.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bgthirdstage"), get_scene_width()*1.0, get_scene_height() * 1.0);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("button1"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonredpress"), get_scene_width() * 0.20, get_scene_height() * 0.35);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("button2"), StringStatic.eq_api_StringStatic_for_strptr("objectbuttonblue"), get_scene_width() * 0.20, get_scene_height() * 0.39);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"), get_scene_height() * 0.12);
		// myfont2 is prepared only here, yet the blue button switches its label to it, so this
		// preparation must stay for that button's text changes to work.
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont2"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.05);
		bgthirdstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		
		this.texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Press all the buttons"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		// Puts the title's right edge at about 0.83 of the scene width and its bottom at a quarter
		// of the height. With a 1200-wide scene the right edge lands at x = 1000.
		texttitle.move((get_scene_width()/1.2 - texttitle.get_width()),(get_scene_height()/4.0) - texttitle.get_height());
		
		//This is where we add the buttons;
		third_stage_button_red = (ThirdStageButtonRed)add_entity(new ThirdStageButtonRed());
		// Kept in a field because on_red_pressed forwards to this blue button.
		blue_button = (ThirdStageButtonBlue)add_entity(new ThirdStageButtonBlue());
		third_stage_button_yellow = (ThirdStageButtonYellow)add_entity(new ThirdStageButtonYellow());
		time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
		// The time bar is kept in a field so update can read its position each time.
		time_bar = (TimeBar)add_entity(new TimeBar());		
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		// clear_entities drops the buttons and time bar entities added in initialize.
		clear_entities();
		bgthirdstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgthirdstage);
		objectbuttonredpress = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectbuttonredpress);
		objectbuttonblue = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectbuttonblue);
		texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
		textblue = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textblue);
		textred = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textred);		
	}

	@Override
	public void update(TimeVal now, double delta)
	{
		// Music is advanced before the entities tick in super.update.
		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now, delta);
		// A right edge at or left of x = 0 means the bar is off screen. TimeBar is as wide as the
		// scene and moves left by 0.15 of the scene width per unit of delta, so this fires once
		// total delta reaches about 6.67 (1 / 0.15).
		if(time_bar.get_x()+time_bar.get_width() <= 0.0)
		{
			on_game_over();
		}
	}

	public final void next_stage()
	{
		switch_scene(new FourthStage());
	}

	public final void on_game_over()
	{
		// The level number 3 is handed to the game-over scene.
		switch_scene(new GameOver().set_level(3));
	}
	
	public final void press()
	{
		presses++;
	}
	
	/**
	 * Called by the red button after the second click. It relays to the blue button so that its
	 * label asks for the final click. The null check logs an error instead of throwing when
	 * initialize has not yet run.
	 */
	public final void on_red_pressed()
	{
		if(blue_button == null)
		{
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("blue_button is null"), null);
		}
		else
		{
			blue_button.on_red_pressed();
		}		
	}
	
	public final int get_press_count()
	{
		return presses;
	}
}
