/*
 * Runs the sailing level: initialize loads the images and font, places the title, wave, boat and a
 * sea strip twice the scene width, adds the time bar entities and sets speed from the scene width.
 * Every update frame plays music, pushes the boat right and the sea left, and bounces the wave
 * sideways and up and down within fixed limits using the end_x and end_y flags. A release inside
 * the boat's current bounds switches to FifthStage. When the time bar's right edge reaches x ≤ 0
 * the scene switches to GameOver with level 4.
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

// Fourth stage: tap the sailing boat to reach the next stage
public class FourthStage extends SEScene {
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite objectwave = null;
	private SESprite objectboat = null;
	private SESprite objectsea = null;
	private SESprite bgfourthstage = null;
	private SESprite texttitle = null;
	/**
	 * True while the wave moves left; flipped by the horizontal limits in update.
	 */
	private boolean end_x = false;
	/**
	 * True while the wave moves up; flipped when its bottom reaches the sea's bottom or middle
	 * line.
	 */
	private boolean end_y = false;
	/**
	 * The 15.0 default is replaced in initialize by 3% of the scene width, e.g. 30 on a 1000-wide
	 * scene.
	 */
	private double speed = 15.0;

	@Override
	public void initialize(SEResourceCache rsc) {
        super.initialize(rsc);
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bgfourthstage"), 1.00 * get_scene_width(), 1.00 * get_scene_height());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("wave"), StringStatic.eq_api_StringStatic_for_strptr("objectwave"), 0.3 * get_scene_width(), 0.5 * get_scene_height());
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("boat"), StringStatic.eq_api_StringStatic_for_strptr("objectboat"), 0.2 * get_scene_width(), 0.3 * get_scene_height());
        // The sea is twice the scene width, so as update moves it left it still covers the screen
        // until its x reaches minus one scene width.
        rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("sea"), StringStatic.eq_api_StringStatic_for_strptr("objectsea"), 2.0 * get_scene_width(), 0.4 * get_scene_height());
        rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=black"), get_scene_height() * 0.1);

        // Sprites
        bgfourthstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
        texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Tap Faster to Sail Faster!"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
        objectwave = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("wave")));
        objectboat = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("boat")));
        objectsea = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("sea")));

        // Place object positions
        texttitle.move(get_scene_width()/1.2 - texttitle.get_width(), (get_scene_height())/4.0 - texttitle.get_height());
        objectwave.move(get_scene_width()/4.0 - objectwave.get_width(), (get_scene_height()) - objectwave.get_height());
        objectboat.move(get_scene_width()/2.0 - objectboat.get_width(), get_scene_height()/1.2 - objectboat.get_height());
        // The sea's bottom sits on the scene's bottom edge, as does the wave's from the line
        // above, which decides the first vertical step in update.
        objectsea.move(0.0, get_scene_height()-objectsea.get_height());

        // Initialize TimeBar(s)
        time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
        time_bar = (TimeBar)add_entity(new TimeBar());

        // Set after the layout so all movement scales with the screen: width 1000 gives 30.
        speed = get_scene_width()*0.03;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        clear_entities();
        bgfourthstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgfourthstage);
        texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
        objectsea = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectsea);
        objectboat = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectboat);
        objectwave = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectwave);
    }

    @Override
    public void on_pointer_release(SEPointerInfo pi) {
        super.on_pointer_release(pi);
        // When tapped on boat
        if (pi.is_inside(objectboat.get_x(),
                objectboat.get_y(),
                objectboat.get_width(),
                objectboat.get_height())) {
            // The hit test uses the boat's current position, so the target follows it as update
            // moves it right; one tap is enough.
            on_next_stage();
        }
    }

    // Go to next stage/scene
    public final void on_next_stage(){
        switch_scene(new FifthStage());
    }

    // Go to gameover scene
    public final void on_game_over(){
        // The level number 4 is given to GameOver through set_level.
        switch_scene(new GameOver().set_level(4));
    }

	@Override
	public void update(TimeVal now, double delta){
        JukeBox.com_je_hellobrain_JukeBox_play(now);
		super.update(now, delta);
		// Per frame the boat moves speed*0.3*delta right and the sea speed*5*delta left: with
		// speed 30 that is 9*delta and 150*delta.
		objectboat.move(objectboat.get_x()+speed*0.3*delta, objectboat.get_y());
		objectsea.move(objectsea.get_x()-speed*5.0*delta, objectsea.get_y());
        // Horizontal bounce: moving left stops once the next step would reach x ≤ 0, and moving
        // right turns back once x + 100 exceeds the scene width, a fixed 100 rather than the
        // wave's width.
        if (end_x) {
            objectwave.move(objectwave.get_x()-speed*delta, objectwave.get_y());
            if(objectwave.get_x()-speed*delta<=0){
                end_x = false;
            }
        }
        else if(!end_x) {
            objectwave.move(objectwave.get_x()+speed*delta, objectwave.get_y());
            if(objectwave.get_x()+100.0> get_scene_width()){
                end_x = true;
            }
        }
        // Vertical bob between two sea lines: on a 600-high scene the sea is 240 high at y 360, so
        // the wave's bottom moves between 480 (sea middle) and 600 (sea bottom). It starts at 600,
        // so the first frame moves it down and sets end_y straight away.
        if (end_y) {
            objectwave.move(objectwave.get_x(), objectwave.get_y()-speed*delta);
            if(objectwave.get_y()+objectwave.get_height() <= objectsea.get_y()+objectsea.get_height()/2.0){
                end_y = false;
            }
        } else {
            objectwave.move(objectwave.get_x(), objectwave.get_y()+speed*delta);
            if(objectwave.get_y()+objectwave.get_height() >= objectsea.get_y()+objectsea.get_height()){
                end_y = true;
            }
        }

        // Checked last, after all movement for the frame.
        if((time_bar.get_x()+time_bar.get_width())<=0.00){
            on_game_over();
        }
	}
}
