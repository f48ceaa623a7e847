/*
 * Second game-over scene: it shows an ad, fills the scene with the same background key that
 * GameOver uses, and places a "Click to PLAY AGAIN" text toward the lower right. Unlike GameOver
 * it acts on the press itself rather than on the release, and a press inside the text's bounds
 * switches straight to a new EightStage. Each update first calls JukeBox play.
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

public class GameOverPlay extends SEScene
{
	private SESprite bggameover = null;
	private SESprite playagain = null;

	@Override
		public void initialize(SEResourceCache rsc) {
			super.initialize(rsc);
			AdBuddiz.com_fenrorio_libadbuddiz_AdBuddiz_show_ad();
			rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"), StringStatic.eq_api_StringStatic_for_strptr("bggameover"), 1.0 * (get_scene_width()),
					1.0  * get_scene_height());
			rsc.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"), StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"), get_scene_height() * 0.06);
			bggameover = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
                        playagain=add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Click to PLAY AGAIN"), StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
                        // The text's right edge sits at width/1.2 and its bottom at height/1.10;
                        // in an 800x600 scene that puts it at x ≈ 666.7 minus the text width and y
                        // ≈ 545.5 minus the text height.
                        playagain.move(get_scene_width()/1.2- playagain.get_width(),get_scene_height()/1.10 - playagain.get_height());
		}

	@Override
		public void cleanup() {
			super.cleanup();
			bggameover = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bggameover);
			playagain = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(playagain);
		}

	@Override
		public void on_pointer_press(SEPointerInfo pi) {
			super.on_pointer_press(pi);
			// Only the text's bounding rectangle counts, and presses anywhere else do nothing.
			if(pi.is_inside(playagain.get_x(),playagain.get_y(),playagain.get_width(),playagain.get_height())){
				gotoEightStage();
			}
		}
        
	@Override
		public void update(TimeVal now, double delta) {
			JukeBox.com_je_hellobrain_JukeBox_play(now);
			super.update(now, delta);
		}

	public final void gotoEightStage() {
		switch_scene(new EightStage());
	}
}
