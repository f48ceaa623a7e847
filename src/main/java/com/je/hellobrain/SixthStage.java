/*
 * Sixth level scene with two tap targets, built from a background, a title, a chess-horse image, a
 * donkey image, a question text and the time bar entities. The first tap on the horse replaces the
 * question with a second one, sets isPressed and advances step; any later tap on the horse goes to
 * GameOver at level 6. Once isPressed is set, a tap on the donkey goes to SeventhStage. Each
 * update plays the jukebox and ends the level when the time bar has passed x 0.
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

public class SixthStage extends SEScene {

	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite objectchesshorse = null;
	private SESprite objectdonkey = null;
	private SESprite bgsixthstage = null;
	private SESprite texttitle = null;
	private SESprite textquestion1 = null;
	/**
	 * Stays null until the horse is first tapped; cleanup hands it to the remove helper either
	 * way.
	 */
	private SESprite textquestion2 = null;
	public boolean isPressed = false;
	private int step=0;

	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"),StringStatic.eq_api_StringStatic_for_strptr("bgsixthstage"),1.0*get_scene_width(),1.0*get_scene_height());
		// The horse is scaled from both scene sides, while the donkey uses the width alone so it
		// stays square.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("chesshorse"),StringStatic.eq_api_StringStatic_for_strptr("objectchesshorse"),0.17*get_scene_width(),0.35*get_scene_height());
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("donkey"),StringStatic.eq_api_StringStatic_for_strptr("objectdonkey"),0.2*get_scene_width(),0.2*get_scene_width());
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"),get_scene_height()*0.12);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont2"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"),get_scene_height()*0.06);
		bgsixthstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Lets Ride and Play!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		objectchesshorse = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("chesshorse")));
		objectdonkey = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("donkey")));
		textquestion1 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("1. Select the horse to ride with!"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));

		//POS
		texttitle.move(get_scene_width()/1.3 - texttitle.get_width() + 0.03*texttitle.get_width(), get_scene_height()/4.5 - texttitle.get_height());
		objectchesshorse.move(get_scene_width()/2.3 - objectchesshorse.get_width(), get_scene_height()/1.4 - objectchesshorse.get_height());
		objectdonkey.move(get_scene_width()/1.3 - objectdonkey.get_width(), get_scene_height()/1.4 - objectdonkey.get_height());
		textquestion1.move(get_scene_width()/1.3 - textquestion1.get_width(), get_scene_height()/1.2 - textquestion1.get_height());

		//TimeBar
		time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
		time_bar = (TimeBar)add_entity(new TimeBar());
	}

	@Override
	public void cleanup() {
		super.cleanup();
		clear_entities();
		bgsixthstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgsixthstage);
		objectchesshorse = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectchesshorse);
		objectdonkey = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectdonkey);
		textquestion1 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion1);
		texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
		textquestion2 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion2);
	}

	public final void gotoGameOver(){
		switch_scene(new GameOver().set_level(6));
	}
	
	public final void gotoSeventhStage(){
		switch_scene(new SeventhStage());
	}

	@Override
	public void on_pointer_press(SEPointerInfo pi){
		super.on_pointer_press(pi);
		if(pi.is_inside(objectchesshorse.get_x(),objectchesshorse.get_y(),objectchesshorse.get_width(),objectchesshorse.get_height())) 
		{
			// After step reaches 1 the horse becomes a wrong answer, and a second tap on it ends
			// the level.
			if(step==0){
				isPressed = true;
				// The first question is removed and the second goes into its own field, which is
				// why cleanup removes both fields.
				textquestion1 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion1);
				textquestion2 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("2. Now, Let's play Chess, Move the Donkey!"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
				// The y is nudged down by 8% of the text height, below the usual bottom-corner
				// placement.
				textquestion2.move(get_scene_width()/1.2 - textquestion2.get_width(), get_scene_height()/1.2 - textquestion2.get_height() + 0.08*textquestion2.get_height());
				step++;
			}
			else
			{
				gotoGameOver();
			}
		}

		// isPressed gates the donkey, so tapping it before the horse does nothing.
		if(pi.is_inside(objectdonkey.get_x(),objectdonkey.get_y(),objectdonkey.get_width(),objectdonkey.get_height()) && isPressed) 
		{
			gotoSeventhStage();
		}
	}

	@Override
	public void update (TimeVal now, double delta){

		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now,delta);

		// Same timeout rule as the other stages: game over once x plus width of the bar is 0 or
		// less.
		if(time_bar.get_x() + time_bar.get_width() <= 0.0) {
			gotoGameOver();
		}
	}
}
