/*
 * Logo scene shown after the splash: on its first initialize it sets up the two ad libraries, then
 * fills the scene with the logo image and starts a periodic timer whose tick switches to GameMenu.
 * When the framework asks it to end, it keeps the listener instead of ending at once. It then
 * lowers the logo's alpha by delta on each update and passes the listener to the base end_scene
 * once alpha reaches zero.
 */
package com.je.hellobrain;

import com.fenrorio.libadbuddiz.AdBuddiz;
import com.fenrorio.libadmob.AdMob;
import com.fenrorio.libgui.SceneEndListener;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPeriodicTimer;
import com.fenrorio.libspriteengine.SEPeriodicTimerHandler;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.LinkedList;
import eq.api.StringSplitter;
import eq.api.StringStatic;
import eq.api.TimeVal;

public class MainScene extends SEScene implements SEPeriodicTimerHandler
{
	private SESprite lssplashscreen = null;
	private SceneEndListener sel = null;
	/**
	 * Guards the ad setup so that a repeated initialize of this instance does not run it again.
	 */
	private boolean first_initialize = true;
	
	public MainScene() {
	}

	@Override
		public void initialize(SEResourceCache rsc) {
			super.initialize(rsc);
			if(first_initialize) {
				eq.api.String key = StringStatic.eq_api_StringStatic_for_strptr("YOUR_ADBUDDIZ_PUBLISHER_KEY");
				// AdBuddiz is initialized only when the key string is not empty.
				if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object) key) == false) {
					AdBuddiz.com_fenrorio_libadbuddiz_AdBuddiz_initialize(key);
				}
				LinkedList testdevs = LinkedList.eq_api_LinkedList_create();
				// Splits a comma-separated list of test device ids; the loop stops when the
				// iterator is null or returns null, and items that are not strings are skipped.
				for(Iterator iterator = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object) StringSplitter.eq_api_StringSplitter_split(StringStatic.eq_api_StringStatic_for_strptr(""), ',', -1)); iterator != null;) {
					eq.api.Object item = iterator.next();
					if(item == null) {
						break;
					}
					if(item instanceof eq.api.String) {
						eq.api.String dev = (eq.api.String)item;
						// Each id is stored with surrounding whitespace stripped.
						testdevs.add((eq.api.Object) dev.strip());
					}
				}
				AdMob.com_fenrorio_libadmob_AdMob_apply_to_frame(get_frame(), StringStatic.eq_api_StringStatic_for_strptr("YOUR_ADMOB_AD_UNIT_ID"), testdevs);
				first_initialize = false;
			}
			rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("logo"), StringStatic.eq_api_StringStatic_for_strptr("lssplashscreen"), (1.0) * (get_scene_width()),
					(1.0) * (get_scene_height()));
			lssplashscreen = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("logo")));
			add_entity(SEPeriodicTimer.com_fenrorio_libspriteengine_SEPeriodicTimer_for_handler(this, 1000000));
		}

	@Override
		public void cleanup() {
			super.cleanup();
			lssplashscreen = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(lssplashscreen);
		}

	@Override
		public void end_scene(SceneEndListener sel) {
			// Storing the listener makes update start the fade, and the real end_scene call
			// happens only after the logo is invisible.
			this.sel = sel;
		}

	@Override
		public void update(TimeVal now, double delta) {
			JukeBox.com_je_hellobrain_JukeBox_play(now);
			super.update(now, delta);
			if(sel != null) {
				// Alpha drops by delta on each frame; if it starts at 1.0 with a delta of 0.25, it
				// reaches zero on the fourth update and the scene ends.
				lssplashscreen.set_alpha(lssplashscreen.get_alpha() - delta);
				if(lssplashscreen.get_alpha() <= 0.0) {
					super.end_scene(sel);
				}
			}
		}

	@Override
		public boolean on_timer(TimeVal now) {
			switch_scene(new GameMenu());
			return false;
		}

}
