/*
 * Exercises the GUI engine under Robolectric with native graphics. It covers icons loaded by
 * drawable name and cut up by an image sheet, URL opening through the package manager, text layout
 * measurement, timers on the main looper, and clips and players loaded from raw resources. Before
 * each test, set_up points the app and file-system contexts at the Robolectric application and
 * initialises the application and the engine.
 */
package com.fenrorio.libandroidgui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrorio.libaudioclip.AudioClipManager;
import com.fenrorio.libaudioclip.AndroidAudioClipManager;
import com.fenrorio.libaudioplayer.AudioPlayerManager;
import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.BackgroundTaskManager;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.IconCache;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.TextProperties;
import com.fenrorio.libguiengine.GUIEngine;
import com.fenrorio.libimage.ImageSheet;
import com.fenrorio.libos.FileSystemImpl;

import eq.api.Application;
import eq.api.Array;
import eq.api.StringStatic;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuiEngineTest
{
	/**
	 * Shorthand that wraps Java text as a framework String.
	 */
	private static eq.api.String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	@Before public void set_up() {
		// Points both static contexts at the test application before the application and the
		// engine are initialised.
		AppMainActivity.context = FileSystemImpl.mycontext = RuntimeEnvironment.getApplication();
		Application.eq_api_Application_initialize(s("com.je.hellobrain"), null, null, null, null, null, null);
		GUIEngine.com_fenrorio_libguiengine_GUIEngine_initialize();
	}

	@Test public void drawable_by_name_through_icon_cache_cut_by_image_sheet() {
		Image icon = IconCache.com_fenrorio_libgui_IconCache_get((eq.api.Object)s("appicon"), 32, -1, false);
		// For a requested width of 32 the icon comes back as 32 by 32.
		assertEquals(32, icon.get_width(), 0);
		assertEquals(32, icon.get_height(), 0);
		// Two columns and four rows over 32 by 32 give cells of 32 / 2 = 16 by 32 / 4 = 8 pixels.
		// set_max_images(3) stops the cutting after three images.
		Array frames = new ImageSheet().set_sheet(icon).set_cols(2).set_rows(4).set_max_images(3).to_images(-1, -1);
		assertEquals(3, frames.count());
		Image third = (Image)frames.get(2);
		assertEquals(16, third.get_width(), 0);
		assertEquals(8, third.get_height(), 0);
		// An unknown drawable name gives null instead of an image.
		assertNull(GUIStatic.engine.create_image_for_resource(s("no_such_drawable"), 0, 0));
	}

	@Test public void icon_cache_is_loaded_after_a_fetch() {
		assertNotNull(IconCache.com_fenrorio_libgui_IconCache_get((eq.api.Object)s("objectworld"), -1, -1, true));
		// A single fetch is enough to mark the cache as loaded.
		assertTrue(IconCache.com_fenrorio_libgui_IconCache_is_loaded());
	}

	@Test public void open_url_says_whether_an_app_took_the_url() {
		AppMainActivity.context = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
		// With checkActivities on, starting an intent that no activity resolves fails, so open_url
		// reports false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(GUIStatic.engine.open_url(s("https://example.org/")));
		android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW).setData(android.net.Uri.parse("https://example.org/"));
		android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.View";
		// Registering a browser that resolves the view intent lets the same call succeed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
		assertTrue(GUIStatic.engine.open_url(s("https://example.org/")));
	}

	private static TextLayout text(java.lang.String t, int wrap) {
		// Lays out text in a 20px font at 96 dpi. The unwrapped cases below pass 0 as the wrap
		// width.
		return GUIStatic.engine.layout_text(new TextProperties().set_text(s(t)).set_font(Font.com_fenrorio_libgui_Font_instance(s("20px"))).set_wrap_width(wrap), null, 96);
	}

	@Test public void text_layout_measures_lines_and_wraps() {
		TextLayout one = text("Hello", 0);
		TextLayout two = text("Hello\nHello", 0);
		// One line of 20px text is at least 20 but under 40 pixels high, and wider than 20.
		assertTrue(one.get_width() > 20 && one.get_height() >= 20 && one.get_height() < 40);
		assertEquals(one.get_width(), two.get_width(), 0);
		// Two lines are as wide as one and twice as high, within 2 pixels.
		assertEquals(2 * one.get_height(), two.get_height(), 2);
		// The space where the line breaks does not count: the wrapped text is as wide as a word.
		TextLayout wrapped = text("Hello Hello", (int)one.get_width() + 5);
		// A wrap width of one word plus 5 forces a break at the space, giving two lines, as high
		// as the explicit newline case.
		assertEquals(two.get_height(), wrapped.get_height(), 0);
		assertEquals(one.get_width(), wrapped.get_width(), 0);
	}

	@Test public void timers_run_on_main_looper_until_false_or_abort() {
		BackgroundTaskManager m = GUIStatic.engine.get_background_task_manager();
		// n[0] counts calls to the first timer and n[1] calls to the second; arrays let the
		// lambdas change them.
		int[] n = {0, 0};
		eq.api.Object arg = new eq.api.Object();
		// Keeps running while the callback returns true. It receives its own argument and returns
		// false on the third call, which stops it.
		m.start_timer(100000, a -> a == arg && ++n[0] < 3, arg);
		BackgroundTask[] t = {null};
		// Holds the task in an array so its callback can abort it. It aborts on its first call
		// even though it returns true, so it runs only once.
		t[0] = m.start_timer(100000, a -> { n[1]++; t[0].abort(); return true; }, null);
		// idleFor advances the main looper's clock and runs whatever becomes due, so the timers
		// fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// Two calls fall within the first 250 ms. The third call returns false, and no calls
		// follow it however long the looper then idles.
		assertEquals(2, n[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(3, n[0]);
		assertEquals(1, n[1]);
	}

	@Test public void raw_resources_play_by_name() throws Exception {
		AudioClipManager.com_fenrorio_libaudioclip_AudioClipManager_prepare(s("fly"));
		assertTrue(AudioClipManager.com_fenrorio_libaudioclip_AudioClipManager_play(s("fly")));
		int fly = RuntimeEnvironment.getApplication().getResources().getIdentifier("com.je.hellobrain:raw/fly", null, null);
		// Checks for the played clip up to 50 times with 100 ms sleeps, waiting at most 5 seconds.
		for(int i = 0; i < 50 && shadowOf(AndroidAudioClipManager.soundpool).wasResourcePlayed(fly) == false; i++) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(AndroidAudioClipManager.soundpool).wasResourcePlayed(fly));
		// Every data source gets a 60000 ms duration and no preparation delay, so get_duration
		// reports 60.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_prepare(s("bgm"));
		assertTrue(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_play(s("bgm")));
		assertEquals(60, AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_get(s("bgm")).get_duration());
	}
}
