/*
 * Trick-question stage: bees fly left across the scene while a hive sits to the right and a prompt
 * sits at the bottom. A periodic timer spawns four SecondStageBee entities into a layer. A
 * completed click (press, then release, tracked by pressed) that lands inside the crosser entity
 * leaves a SecondStageSplat, and if it is also inside the hive the game moves on to ThirdStage.
 * Each update checks the TimeBar and switches to GameOver with level 2 once the bar has moved
 * fully past the left edge.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SELayer;
import com.fenrorio.libspriteengine.SEPeriodicTimer;
import com.fenrorio.libspriteengine.SEPeriodicTimerHandler;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class SecondStage extends SEScene implements SEPeriodicTimerHandler
{
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SecondStageCrosser second_stage_crosser = null;
	private SecondStageSplat second_stage_splat = null;
	private SecondStageBee second_stage_bee = null;
	private SESprite bgsecondstage = null;
	private SESprite texttitle = null;
	private SESprite objecthive = null;
	private SESprite textquestion = null;
	/**
	 * Number of bees spawned so far; on_timer stops adding bees at 4.
	 */
	private int counter = 0;
	private SELayer layer = null;
	private boolean pressed = false;
	/**
	 * Set by the first completed click, which swaps the prompt text; later clicks leave the text
	 * alone.
	 */
	private boolean first_shot = false;
	
	public SecondStage() {
	}

	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bgst"), StringStatic.eq_api_StringStatic_for_strptr("bgsecondstage"), (1.0) * (get_scene_width()), (1.0) * (get_scene_height()));
                // The hive image is square, a quarter of the scene height on each side.
                rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("hive"), StringStatic.eq_api_StringStatic_for_strptr("objecthive"), (0.25) * (get_scene_height()), 0.25 * (get_scene_height()));
                rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"), get_scene_height() * 0.08);
                rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont2"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"), get_scene_height() * 0.06);
		bgsecondstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bgst")));
                objecthive = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("hive")));
		time_bar_container = (TimeBarContainer) add_entity(new TimeBarContainer());
		time_bar = (TimeBar) add_entity(new TimeBar());
		// Bees and splats are put into this layer through set_container, so the layer must exist
		// before the timer's first tick or the first click.
		layer = add_layer(0.0, 0.0, get_scene_width(), get_scene_height(), false);
		second_stage_crosser = (SecondStageCrosser) add_entity(new SecondStageCrosser());
                texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Don't Kill the Bee's!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
                // Right edge at width/1.2 and bottom at height/1.5; in an 800x600 scene that gives
                // x ≈ 666.7 minus the hive width and y = 400 minus the hive height.
                objecthive.move(get_scene_width()/1.2- objecthive.get_width(),get_scene_height()/1.5 - objecthive.get_height());
                // Puts the title's right edge at the horizontal centre and its bottom at
                // height/4.5.
                texttitle.move(get_scene_width()/2.0- texttitle.get_width(),get_scene_height()/4.5 - texttitle.get_height());
                textquestion = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("1. They're Cute, But you need to Kill Them."), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
                textquestion.move(get_scene_width()/1.2- textquestion.get_width(),get_scene_height()/1.2 - textquestion.get_height());
		add_entity(SEPeriodicTimer.com_fenrorio_libspriteengine_SEPeriodicTimer_for_handler(this, 1000000));
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// clear_entities is called on top of the base cleanup, before this scene's own sprites are
		// removed.
		clear_entities();
		bgsecondstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgsecondstage);
                textquestion = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion);
                texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
                objecthive = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objecthive);
	}

	@Override
	public void on_pointer_press(SEPointerInfo pi) {
		super.on_pointer_press(pi);
		pressed = true;
	}

	public final void on_pointer_click(SEPointerInfo pi) {
                // The first completed click, wherever it lands, replaces the prompt with the
                // second instruction and positions it again, because the new text has a different
                // size.
                if(!first_shot){
                    first_shot = true;
                    textquestion.set_text(StringStatic.eq_api_StringStatic_for_strptr("2. I said Dont kill them!, Now Shoot the Hive!"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
                    textquestion.move(get_scene_width()/1.2- textquestion.get_width(),get_scene_height()/1.2 - textquestion.get_height());
                }
		// Only clicks inside the crosser's bounds count, and a splat is added even when the hive
		// is missed.
		if(pi.is_inside(second_stage_crosser.get_x(), second_stage_crosser.get_y(), second_stage_crosser.get_width(), second_stage_crosser.get_height())) {
			// The splat's top-left corner is shifted up and left from the tap by 6% of the scene
			// width; at width 800 that is 48 units.
			add_entity((new SecondStageSplat()).set_xy(pi.get_x() - get_scene_width() * 0.06, pi.get_y() - get_scene_width() * 0.06).set_container(layer));
			// Reaching ThirdStage needs the tap to be inside both the crosser and the hive.
			if(pi.is_inside(objecthive.get_x(), objecthive.get_y(), objecthive.get_width(), objecthive.get_height())) {
				gotoThirdStage();
			}
		}
	}
	@Override
	public void on_pointer_release(SEPointerInfo pi) {
		super.on_pointer_release(pi);
		if(pressed) {
			pressed = false;
			on_pointer_click(pi);
		}
	}

	@Override
	public boolean on_timer(TimeVal now) {
		// Ticks one to four each add a bee; on the fourth, counter becomes 4 and the method
		// returns false. Any later tick adds nothing and returns true.
		if(counter < 4) {
			add_entity((new SecondStageBee()).set_container(layer));
			counter++;
			if(counter == 4) {
				return false;
			}
		}
		return true;
	}

	public final void gotoThirdStage() {
		switch_scene(new ThirdStage());
	}

	public final void gotoGameOver() {
		switch_scene((new GameOver()).set_level(2));
	}
	
	@Override
	public void update(TimeVal now, double delta) {
		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now, delta);
		// Game over fires once the bar's right edge (x + width) is at or left of 0, for example x
		// = -120 with a width of 120.
		if((time_bar.get_x() + time_bar.get_width()) <= 0.0) {
			gotoGameOver();
		}
	}
}
