/*
 * Runs the opening two-step puzzle: tap the world image, then tap the world text image instead.
 * initialize loads the images and two fonts, lays out the sprites and the question text, and adds
 * the time bar entities. Presses and releases are paired into clicks. step records whether the
 * first tap was made, which decides whether a world tap advances the prompt or ends the game and
 * whether a text tap may go on to SecondStage. Each update plays music and switches to GameOver
 * once the time bar's right edge reaches x ≤ 0.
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

// Stage one: please select world object 2x
public class FirstStage extends SEScene {
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite bgfirststage = null;
	private SESprite objectworld = null;
	private SESprite texttitle = null;
	private SESprite objecttextworld = null;
	private SESprite textquestion = null;
	/**
	 * Guards gotoGameOver so the switch happens at most once per instance, although update may
	 * meet the timeout on many frames.
	 */
	private boolean game_over = false;
	/**
	 * Set by a press and consumed by the next release, so a release counts as a click only if this
	 * scene saw the press first.
	 */
	private boolean pressed = false;
	/**
	 * 0 until the world image is tapped once, then 1; a text tap needs step above 0, and any later
	 * world tap ends the game.
	 */
	private int step = 0;

	@Override
	public void initialize(SEResourceCache rsc) {
        super.initialize(rsc);
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bgfirststage"), 1.00 * get_scene_width(), 1.00 * get_scene_height());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("world"), StringStatic.eq_api_StringStatic_for_strptr("objectworld"), 0.14 * get_scene_width(), 0.14 * get_scene_width());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("textworld"), StringStatic.eq_api_StringStatic_for_strptr("objecttextworld"), 0.2 * get_scene_width(), 0.2 * get_scene_height());
        // Two sizes of the same font: 12% of scene height for the "This is" title and 6% for the
        // numbered instruction.
        rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.12);
        rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont2"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.06);

        // Sprites
        bgfirststage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
        objectworld = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("world")));
        objecttextworld = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("textworld")));
        texttitle = (add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("This is"), StringStatic.eq_api_StringStatic_for_strptr("myfont1")));

        // Place object position
        objectworld.move(get_scene_width()/1.7 - objectworld.get_width(), get_scene_height()/1.6 - objectworld.get_height());
        texttitle.move(get_scene_width()/2.3 - texttitle.get_width(), get_scene_height()/1.7 - texttitle.get_height() );
        // The text image's right edge is pulled back by a tenth of its width: on a 1000-wide scene
        // x = 769.2 - 200 + 20 = 589.2, just right of the world image's edge at about 588.2.
        objecttextworld.move(get_scene_width()/1.3 - objecttextworld.get_width() + 0.1*objecttextworld.get_width(), get_scene_height()/1.6 - objecttextworld.get_height());

        // Initialize TimeBar(s)
        time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
        time_bar = (TimeBar)add_entity(new TimeBar());

        // Instruction
        textquestion = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("1. Please select the World Object"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
        textquestion.move(get_scene_width()/1.3 - textquestion.get_width(), get_scene_height()/1.2 - textquestion.get_height());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        clear_entities();
        bgfirststage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgfirststage);
        objectworld = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectworld);
        texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
        objecttextworld = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objecttextworld);
        textquestion = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(textquestion);
    }

    // Go to game-over screen
    public final void gotoGameOver() {
        if (!game_over) {
            game_over = true;
            switch_scene(new GameOver());
        }
    }

    @Override
    public void on_pointer_press(SEPointerInfo pi) {
        super.on_pointer_press(pi);
        pressed = true;
    }

    @Override
    public void on_pointer_release(SEPointerInfo pi) {
        super.on_pointer_release(pi);
        if (pressed) {
            pressed = false;
            // The flag is cleared before the click is handled, so one press yields at most one
            // click.
            on_pointer_click(pi);
        }
    }

    /**
     * Called only from on_pointer_release. The world check runs before the text check, so a click
     * inside both areas at step 0 would raise step and then pass the text test in the same call;
     * the layout keeps the two images side by side.
     */
    public final void on_pointer_click(SEPointerInfo pi) {
        // When tapped on the world object: first tap advances, a second one is wrong
        if (pi.is_inside(objectworld.get_x(),
                objectworld.get_y(),
                objectworld.get_width(),
                objectworld.get_height())) {
            if (step == 0) {
                textquestion.set_text(StringStatic.eq_api_StringStatic_for_strptr("2. Please Select AGAIN but text World"), StringStatic.eq_api_StringStatic_for_strptr("myfont2"));
                // The new text has a different width, so the sprite is repositioned, with its
                // right edge now at scene width / 1.2.
                textquestion.move(get_scene_width()/1.2 - textquestion.get_width(), get_scene_height()/1.2 - textquestion.get_height());
                step = (step + 1);
            } else {
                gotoGameOver();
            }
        }

        // When tapped on the world text after selecting the world object
        if ((pi.is_inside(objecttextworld.get_x(), objecttextworld.get_y(), objecttextworld.get_width(), objecttextworld.get_height())) && (step > 0)) {
            gotoSecondStage();
        }
    }

    // Go to next stage
    public final void gotoSecondStage() {
        // Hands switch_scene a newly built SecondStage instance.
        switch_scene(new SecondStage());
    }

	@Override
	public void update(TimeVal now, double delta) {
        JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now, delta);
        // Checked after super.update and routed through gotoGameOver, so the game_over flag limits
        // it to a single switch.
        if((time_bar.get_x()+time_bar.get_width())<=0.00){
            gotoGameOver();
        }
	}
}
