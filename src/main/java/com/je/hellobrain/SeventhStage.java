/*
 * Seventh level scene that sizes and places a background, four shape sprites, a title and a
 * question, and adds the time bar entities. Tapping the tiny square on the first step swaps in the
 * second question and sets isPressed. After that, tapping the sprite built from the "smallsquare"
 * resource moves on to EightStage. Each update plays the jukebox and switches to GameOver with
 * level 7 once the time bar's right edge is at or left of x 0. cleanup clears the entities and
 * removes every stored sprite.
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

public class SeventhStage extends SEScene {

	/**
	 * Only time_bar is read after creation, by update for the timeout test.
	 */
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite bgseventhstage = null;
	private SESprite objectrectangle = null;
	private SESprite objectsquare = null;
	private SESprite objectcircle = null;
	private SESprite objectsquaresupersmall = null;
	private SESprite texttitle = null;
	private SESprite textquestion1 = null;
	/**
	 * Becomes true when the first question is answered and gates the second target.
	 */
	public boolean isPressed = false;
	/**
	 * Counts answered questions; only the value 0 is tested, so the first-question branch runs
	 * once.
	 */
	private int step=0;

	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);

		//Images
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"),StringStatic.eq_api_StringStatic_for_strptr("bgseventhstage"),1.0*get_scene_width(),1.0*get_scene_height());
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("rectangle"),StringStatic.eq_api_StringStatic_for_strptr("objectrectangle"),0.25*get_scene_width(),0.1*get_scene_height());
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("square"),StringStatic.eq_api_StringStatic_for_strptr("objectsquare"),0.15*get_scene_width(),0.15*get_scene_width());
		// The "smallsquare" resource is loaded from the objectcircle picture and assigned to
		// objectcircle, which the second tap targets.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("smallsquare"),StringStatic.eq_api_StringStatic_for_strptr("objectcircle"),0.26*get_scene_width(),0.26*get_scene_width());
		// At a scene width of 1000 this target is only 18 by 18 pixels, the smallest hit area in
		// the scene.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("supersmallsquare"),StringStatic.eq_api_StringStatic_for_strptr("objectsquaresupersmall"),0.018*get_scene_width(),0.018*get_scene_width());

		//Fonts
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"),get_scene_height()*0.09);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont2"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"),get_scene_height()*0.06);
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont3"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"),get_scene_height()*0.08);

		//Sprites
		bgseventhstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		objectrectangle = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("rectangle")));
		objectsquare = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("square")));
		objectcircle = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("smallsquare")));
		objectsquaresupersmall = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("supersmallsquare")));
		texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Color Shapes!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		textquestion1 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("1. Tap the SMALLEST red Rectangle"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));

		//Pos
		objectrectangle.move(get_scene_width()/2.9 - objectrectangle.get_width(), get_scene_height()/1.7 - objectrectangle.get_height());
		objectsquaresupersmall.move(get_scene_width()/3.6 - objectsquaresupersmall.get_width(), get_scene_height()/1.8 - objectsquaresupersmall.get_height());
		objectcircle.move(get_scene_width()/1.6 - objectcircle.get_width(), get_scene_height()/1.3 - objectcircle.get_height());
		objectsquare.move(get_scene_width()/1.2 - objectsquare.get_width(), get_scene_height()/1.5 - objectsquare.get_height());
		texttitle.move(get_scene_width()/1.5 - texttitle.get_width(), get_scene_height()/4.4 - texttitle.get_height());
		textquestion1.move(get_scene_width()/1.3 - textquestion1.get_width(), get_scene_height()/1.1 - textquestion1.get_height());

		//TimeBar
		time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
		time_bar = (TimeBar)add_entity(new TimeBar());
	}


	@Override
	public void cleanup() {
		super.cleanup();
		// Entities are cleared before the sprites; each field then takes whatever the remove
		// helper returns, so it does not keep the removed sprite.
		clear_entities();
		bgseventhstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgseventhstage);
		objectrectangle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectrectangle);
		objectsquare = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectsquare);
		objectcircle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectcircle);
		objectsquaresupersmall = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectsquaresupersmall);
		textquestion1 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion1);
		texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
	}

	public final void gotoGameOver(){
		switch_scene(new GameOver().set_level(7));
	}
	public final void gotoEightStage(){
		switch_scene(new EightStage());
	}
	@Override
	public void on_pointer_press(SEPointerInfo pi){
		super.on_pointer_press(pi);
		// The hit box is the sprite's current rectangle; the step check makes this branch run
		// once, even if the tiny square is tapped again.
		if(pi.is_inside(objectsquaresupersmall.get_x(),objectsquaresupersmall.get_y(),objectsquaresupersmall.get_width(),objectsquaresupersmall.get_height()) && step==0) 
		{
			isPressed = true;
			// The old question sprite is removed before the field is reused, so only one question
			// text stays on screen.
			textquestion1 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion1);
			textquestion1 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("2. Select the RED Square."), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
			textquestion1.move(get_scene_width()/1.4 - textquestion1.get_width(), get_scene_height()/1.1 - textquestion1.get_height());
			step++;
		}
		// Only reachable once isPressed is set by the first answer; a tap here before then does
		// nothing.
		if(pi.is_inside(objectcircle.get_x(),objectcircle.get_y(),objectcircle.get_width(),objectcircle.get_height()) && isPressed) 
		{
			gotoEightStage();
		}
	}

	@Override
	public void update (TimeVal now, double delta){

		// The jukebox gets the current time on every frame, before the scene's own update runs.
		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now,delta);

		// The level ends when the bar's right edge, x plus width, is at or left of 0; for example
		// x -300 with width 300.
		if(time_bar.get_x() + time_bar.get_width() <= 0.0) {
			gotoGameOver();
		}
	}
}
