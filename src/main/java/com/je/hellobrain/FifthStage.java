/*
 * Runs the gear puzzle level: initialize loads the images and font, places three gears, three
 * instruction lines and two padlocks, and adds the time bar entities. Each pointer release is
 * hit-tested against every gear and the larger padlock. Gear taps turn one or more gears by fixed
 * angles, and a tap on gear three also removes the small padlock and sets isPressed. Only once
 * isPressed is set does a release inside the larger padlock switch to SixthStage. Every update
 * frame plays the music, advances the scene, and switches to GameOver at level 5 once the time
 * bar's right edge reaches x ≤ 0.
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

/**
 * Gear puzzle scene. A tap on the larger padlock, once gear three has removed the small one,
 * moves on to SixthStage, and an empty time bar
 * switches to GameOver with level 5.
 */
public class FifthStage extends SEScene {
	/**
	 * Read in update on every frame; once its right edge is at or left of x = 0 the level ends.
	 */
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite objectgear = null;
	private SESprite objectgeartwo = null;
	private SESprite objectgearthree = null;
	private SESprite bgfifthstage = null;
	private SESprite texttitle = null;
	private SESprite texttitle2 = null;
	private SESprite texttitle3 = null;
	private SESprite objectpadlock = null;
	private SESprite objectpadlocktwo = null;
	/**
	 * Set by a tap on gear three and never cleared within this class; it gates the padlock tap
	 * that leads to SixthStage. FourthStage enters this level with a new FifthStage, so a fresh
	 * visit starts with it false.
	 */
	public boolean isPressed = false;

	@Override
	public void initialize(SEResourceCache rsc) {
        super.initialize(rsc);
        // Images are sized from the scene size so the layout scales with the screen; the
        // background fills it exactly.
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bgfifthstage"), 1.00 * get_scene_width(), 1.00 * get_scene_height());
        // Gears use the scene width for both sides, so they stay square: on a 1000-wide scene each
        // is 150 by 150.
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("gear"), StringStatic.eq_api_StringStatic_for_strptr("objectgear"), 0.15 * get_scene_width(), 0.15 * get_scene_width());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("geartwo"), StringStatic.eq_api_StringStatic_for_strptr("objectgeartwo"), 0.15 * get_scene_width(), 0.15 * get_scene_width());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("gearthree"), StringStatic.eq_api_StringStatic_for_strptr("objectgearthree"), 0.15 * get_scene_width(), 0.15 * get_scene_width());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("padlock"), StringStatic.eq_api_StringStatic_for_strptr("objectpadlock"), 0.1 * get_scene_width(), 0.2 * get_scene_height());
        // The larger padlock (18% of width, 39% of height) is big enough to contain the small one
        // (10% by 20%) once both share the same bottom-right anchor below.
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("padlocktwo"), StringStatic.eq_api_StringStatic_for_strptr("objectpadlocktwo"), 0.18 * get_scene_width(), 0.39 * get_scene_height());
        // The font height is 6% of the scene height and is shared by all three instruction lines.
        rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.06);

        // Sprites
        bgfifthstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
        objectgear = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("gear")));
        objectgeartwo = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("geartwo")));
        objectgearthree = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("gearthree")));
        texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Rotate the GREY gear 2x,"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
        texttitle2 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("WHITE gear 4x, RED gear 3x,"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
        texttitle3 = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("WHITE 3x to unlock the Padlock"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
        objectpadlock = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("padlock")));

        // Place object positions
        objectpadlocktwo = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("padlocktwo")));
		// Placement subtracts the sprite size from a fraction of the scene, so the fraction fixes
		// the right and bottom edges: on a 1000 by 600 scene the padlock's right edge lands near
		// 909 and its bottom at 500.
		objectpadlocktwo.move(get_scene_width()/1.1 - objectpadlocktwo.get_width(), get_scene_height()/1.2 - objectpadlocktwo.get_height());

        // Gears share one bottom line at scene height / 2.7; on a 1000-wide scene gear one spans
        // about 235 to 385 in x, gear two 438 to 588 and gear three 619 to 769, so their hit areas
        // do not overlap.
        objectgear.move(get_scene_width()/2.6 - objectgear.get_width(), get_scene_height()/2.7 - objectgear.get_height());
        objectgeartwo.move(get_scene_width()/1.7 - objectgeartwo.get_width(), get_scene_height()/2.7 - objectgeartwo.get_height());
        objectgearthree.move(get_scene_width()/1.3 - objectgearthree.get_width(), get_scene_height()/2.7 - objectgearthree.get_height());
        // The first line is centred vertically and indented by a tenth of its own width; the next
        // two stack directly beneath it from the previous line's y plus height, so they must be
        // moved in this order.
        texttitle.move(texttitle.get_width() * 0.1, (get_scene_height()-texttitle.get_height()) / 2.0);
        texttitle2.move(texttitle.get_x(), texttitle.get_y() + texttitle.get_height());
        texttitle3.move(texttitle2.get_x(), texttitle2.get_y()+texttitle2.get_height());
        // Same anchor as the larger padlock, so the small one sits inside its bounds until gear
        // three removes it.
        objectpadlock.move(get_scene_width()/1.1 - objectpadlock.get_width(), get_scene_height()/1.2 - objectpadlock.get_height());


        // Initialize TimeBar entity for fifth scene
        time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
        time_bar = (TimeBar)add_entity(new TimeBar());
	}

    @Override
    public void cleanup() {
        super.cleanup();
        // clear_entities drops the time bar and container added in initialize; each sprite field
        // then takes the value returned by the remove call.
        clear_entities();
        bgfifthstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgfifthstage);
        objectgear = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectgear);
        objectgeartwo = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectgeartwo);
        objectgearthree = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectgearthree);
        texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
        texttitle2 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle2);
        texttitle3 = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle3);
        objectpadlock = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectpadlock);
        objectpadlocktwo = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectpadlocktwo);
    }

    @Override
    public void on_pointer_release(SEPointerInfo pi) {
        super.on_pointer_release(pi);
        // When tapped on gear 1
        if(pi.is_inside(objectgear.get_x(),
                objectgear.get_y(),
                objectgear.get_width(),
                objectgear.get_height())){
			// Gear one turns all three gears by fixed amounts added to their current angles, so
			// turns accumulate. No tap count is kept, so the numbers in the instruction text are
			// not checked anywhere.
			objectgear.set_rotation(objectgear.get_rotation()+200.0);
			objectgeartwo.set_rotation(objectgeartwo.get_rotation()-500.0);
			objectgearthree.set_rotation(objectgearthree.get_rotation()+50.0);
		}

        // When tapped on gear 2
        if(pi.is_inside(objectgeartwo.get_x(),
                objectgeartwo.get_y(),
                objectgeartwo.get_width(),
                objectgeartwo.get_height())){
			// Gear two turns itself and gear one but leaves gear three unchanged.
			objectgeartwo.set_rotation(objectgeartwo.get_rotation()+50.0);
			objectgear.set_rotation(objectgear.get_rotation()+500.0);
		}

        // When tapped on gear 3
        if(pi.is_inside(objectgearthree.get_x(),
                objectgearthree.get_y(),
                objectgearthree.get_width(),
                objectgearthree.get_height())){
			// Gear three is the only tap that affects the lock: besides turning gears three and
			// two, it removes the small padlock and arms isPressed, whatever the other gears'
			// angles are.
			objectgearthree.set_rotation(objectgearthree.get_rotation()+250.0);
			objectgeartwo.set_rotation(objectgeartwo.get_rotation()-250.0);
			objectpadlock = (SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectpadlock));
			isPressed = true;
		}

       // When tapped on the padlock picture (unlock chance)
        if(pi.is_inside(objectpadlocktwo.get_x(),
                objectpadlocktwo.get_y(),
                objectpadlocktwo.get_width(),
                objectpadlocktwo.get_height()) && isPressed){
            // The hit area is the larger padlock, which covers the spot where the removed small
            // padlock sat; it counts only after that removal.
            gotoSixthStage();
        }
    }

    // Go to next stage
    public final void gotoSixthStage() {
        // Hands switch_scene a newly built SixthStage instance.
        switch_scene(new SixthStage());
    }

    public final void gotoGameOver(){
        // The level number 5 is given to GameOver through set_level, whose result goes straight to
        // switch_scene.
        switch_scene(new GameOver().set_level(5));
    }

	@Override
	public void update(TimeVal now, double delta) {
        // Music is driven on every frame with the current time, before the scene's own update.
        JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now, delta);
        // Runs after super.update so it sees this frame's bar position; for example, a bar at x =
        // -120 with width 120 sums to 0 and triggers it.
        if((time_bar.get_x()+time_bar.get_width())<=0.00){
            gotoGameOver();
        }
	}
}
