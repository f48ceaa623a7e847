/*
 * Main menu scene: it scales the menu background to fill the scene, shows it as a sprite and adds
 * a ButtonPlay entity. Each update first calls JukeBox play so the background music keeps going,
 * and gotoFirstStage replaces this scene with a new FirstStage.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEButtonEntity;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class GameMenu extends SEScene
{
	private SESprite bgmenu = null;
	private SEButtonEntity ButtonPlay = null;
	
	@Override
	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		// Prepares the image under the key menubackground at full scene size; the sprite on the
		// next line looks the image up by that key, so this call must come first.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("menubackground"), StringStatic.eq_api_StringStatic_for_strptr("bgmenu"), get_scene_width() * 1.0, get_scene_height() * 1.0);
		bgmenu = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("menubackground")));
		ButtonPlay = (SEButtonEntity)add_entity(new ButtonPlay());
	}

	@Override
		public void cleanup() {
			super.cleanup();
			// The result of remove is stored back into the field, so the scene no longer holds the
			// sprite it handed over for removal.
			bgmenu = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgmenu);
		}
		
		@Override
			public void update(TimeVal now, double delta) {
				JukeBox.com_je_hellobrain_JukeBox_play(now);
				super.update(now, delta);
			}
		
		public final void gotoFirstStage() {
			switch_scene(new FirstStage());
		}
}
