/*
 * Game-over scene: it shows an ad, fills the scene with a background, stacks FacebookButton and
 * TwitterButton in the top-right corner and centres a "Tap to continue." text near the bottom. A
 * tap returns to GameMenu only when both the press and the release land outside the two buttons.
 * on_pointer_press sets pressed, and on_pointer_release clears it and calls on_pointer_click,
 * which checks the buttons again. The level from set_level is passed to both buttons when the
 * scene initializes, so set_level must be called before initialize.
 */
package com.je.hellobrain;

import com.fenrorio.libadbuddiz.AdBuddiz;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class GameOver extends SEScene
{
	private SESprite bggameover = null;
	private SESprite text = null;
	/**
	 * Defaults to 1; SecondStage sets it to 2 through set_level.
	 */
	private int level = 1;
	private FacebookButton fb = null;
	private TwitterButton twt = null;
	private boolean pressed = false;
	
	@Override
	public void initialize(SEResourceCache rsc){
		super.initialize(rsc);
		AdBuddiz.com_fenrorio_libadbuddiz_AdBuddiz_show_ad();
		rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont"), StringStatic.eq_api_StringStatic_for_strptr("Comic sans ms bold color=white"), get_scene_height() * 0.05);
                rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bggameover"), 1.0 * (get_scene_width()), 1.0 * get_scene_height());
		bggameover = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		// set_level is applied before add_entity, so each button gets the level as it stands when
		// this scene initializes.
		fb = (FacebookButton) add_entity((new FacebookButton()).set_level(level));
		twt = (TwitterButton) add_entity((new TwitterButton()).set_level(level));
		fb.move(get_scene_width() - fb.get_width(), 0.0);
		// The second button sits directly below the first, because its y equals the first button's
		// height.
		twt.move(get_scene_width() - twt.get_width(), fb.get_height());
		text = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Tap to continue."), StringStatic.eq_api_StringStatic_for_strptr("myfont"));
                // Centred horizontally, with the top of the text two text heights above the bottom
                // edge; for a scene 600 high and a text 30 high, y = 600 - 60 = 540.
                text.move((get_scene_width() - text.get_width()) / 2.0, get_scene_height() - (text.get_height() * 2.0));
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		bggameover = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bggameover);
		text = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(text);
		fb = null;
		twt = null;
	}
	@Override
	public void update(TimeVal now, double delta) {
		JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now,delta);
	}
	@Override
	public void on_pointer_press(SEPointerInfo pi) {
		super.on_pointer_press(pi);
		// A press on either button does not arm the tap.
		if(!pi.is_inside(fb.get_x(), fb.get_y(), fb.get_width(), fb.get_height())
		&& !pi.is_inside(twt.get_x(), twt.get_y(), twt.get_width(), twt.get_height())) {
			pressed = true;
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
	
	public final void on_pointer_click(SEPointerInfo pi) {
		// The buttons are checked again at release, so a press outside followed by a release on a
		// button does not leave the scene.
		if(!pi.is_inside(fb.get_x(), fb.get_y(), fb.get_width(), fb.get_height())
		&& !pi.is_inside(twt.get_x(), twt.get_y(), twt.get_width(), twt.get_height())) {
			switch_scene(new GameMenu());
		}
	}
	
	/**
	 * Returns this so the call can be chained after the constructor, as in new
	 * GameOver().set_level(2).
	 */
	public final GameOver set_level(int level) {
		this.level = level;
		return this;
	}
	public final int get_level() {
		return level;
	}
}
