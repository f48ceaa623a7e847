/*
 * Checks the game end to end under Robolectric by driving a Player. Each test gets a fresh Player,
 * moves virtual time on with run, taps sprites or frame pixels and asserts which scene class is
 * current. el and get read a named field of the current scene by reflection. entities filters the
 * scene's entity list by class, and go switches the scene directly so a test can start at any
 * stage. The tests cover splash to menu with looping music, the pressed look of the play button,
 * each stage's time limit, right and wrong taps, the second stage's bees, and the ad, share and
 * menu paths of the end scenes.
 */
package com.je.hellobrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;

import com.fenrorio.libadbuddiz.AdBuddiz;
import com.fenrorio.libaudioplayer.AudioPlayerManager;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.SceneApplication;
import com.fenrorio.libspriteengine.SEElement;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESplashScene;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.StringStatic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game played through MainActivity: taps land on the frame view where the scene shows its
 * sprites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelloBrainTest
{
	/**
	 * A new Player is made for each test. Its constructor also clears the music flag, so no test
	 * starts with music left playing.
	 */
	private Player p;

	@Before
	public void start() {
		p = new Player();
	}

	private SEElement el(String name) {
		return p.get(name);
	}

	private void go(FrameController scene) {
		((SceneApplication)((Frame)p.frame).get_controller()).switch_scene(scene);
		p.run(16);
	}

	private void assertScene(Class<?> c) {
		assertEquals(c, p.scene().getClass());
	}

	private List<Object> entities(Class<?> c) {
		List<Object> v = new ArrayList<Object>();
		// Reads SEScene's private entities list, so it works for any scene subclass; indexes run
		// from 0 to count-1.
		eq.api.LinkedList list = (eq.api.LinkedList)Player.field(p.scene(), SEScene.class, "entities");
		for(int i = 0; i < list.count(); i++) {
			if(c.isInstance(list.get(i))) {
				v.add(list.get(i));
			}
		}
		return v;
	}

	private String shared(String param) {
		// Takes the intent that the share tap started. This consumes it, so a second call sees the
		// next intent or null.
		Intent i = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The share text is a query parameter of the opened URL, named "quote" or "text" by the
		// caller.
		return Uri.parse(i.getDataString()).getQueryParameter(param);
	}

	@Test
	public void splashThenLogoThenMenuWithMusic() {
		assertScene(SESplashScene.class);
		// Counting the Player's own 50 ms, the splash has handed over to MainScene by 650 ms.
		p.run(600);
		assertScene(MainScene.class);
		// the logo's timer asks for the menu after 1 s, then the logo fades out
		p.run(1350);
		// At about 2000 ms in all, the logo scene is still current and its alpha is between 0.2
		// and 0.8, part way through the fade.
		assertScene(MainScene.class);
		double a = el("lssplashscreen").get_alpha();
		assertTrue(a > 0.2 && a < 0.8);
		p.run(600);
		// After another 600 ms the fade is over and the menu is up.
		assertScene(GameMenu.class);
		// Reads the audio player's private MediaPlayer to check that the music really plays and
		// loops.
		MediaPlayer bgm = (MediaPlayer)Player.field(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_get(StringStatic.eq_api_StringStatic_for_strptr("bgm")), com.fenrorio.libaudioplayer.AndroidAudioPlayer.class, "mp");
		assertTrue(bgm.isPlaying() && bgm.isLooping());
	}

	@Test
	public void musicPlaysAgainAfterStop() {
		eq.api.String bgm = StringStatic.eq_api_StringStatic_for_strptr("bgm");
		assertTrue(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_play(bgm));
		assertTrue(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_stop(bgm));
		// Playing after a stop must start the music again; this is checked after one frame.
		assertTrue(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_play(bgm));
		p.run(16);
		assertTrue(((MediaPlayer)Player.field(AudioPlayerManager.com_fenrorio_libaudioplayer_AudioPlayerManager_get(bgm), com.fenrorio.libaudioplayer.AndroidAudioPlayer.class, "mp")).isPlaying());
	}

	@Test
	public void playButtonShowsShadowAndStartsStageOne() {
		p.run(2700);
		// The sprite that takes the taps is a field of the ButtonPlay entity, not of the scene;
		// its centre is the tap point.
		SEElement b = (SEElement)Player.field(p.get("ButtonPlay"), ButtonPlay.class, "buttonplay");
		double x = b.get_x() + b.get_width() / 2, y = b.get_y() + b.get_height() / 2;
		p.press(x, y);
		p.run(16);
		// While the button is held, the pixel under the finger shows the darker pressed color.
		assertEquals(Color.rgb(30, 110, 45), p.screen().getPixel((int)x, (int)y));
		// Releasing one button width to the right, off the button, must not start the game, and
		// the normal color comes back.
		p.release(x + b.get_width(), y);
		p.run(16);
		assertScene(GameMenu.class);
		assertEquals(Color.rgb(60, 200, 80), p.screen().getPixel((int)x, (int)y));
		p.tap(x, y);
		assertScene(FirstStage.class);
	}

	@Test
	public void timeBarRunsOutAfterAboutSevenSeconds() {
		// Index n-1 holds stage n. Each stage must still be running at 6.5 s and be over by 6.8 s.
		FrameController[] stages = { new FirstStage(), new SecondStage(), new ThirdStage(), new FourthStage(), new FifthStage(), new SixthStage(), new SeventhStage(), new EightStage() };
		for(int n = 1; n <= 8; n++) {
			go(stages[n - 1]);
			p.run(6500);
			assertScene(stages[n - 1].getClass());
			p.run(300);
			// Running out of time on stage 8 leads to GameOverPlay. Earlier stages lead to
			// GameOver, with the stage's number as its level.
			if(n == 8) {
				assertScene(GameOverPlay.class);
			}
			else {
				assertEquals(n, ((GameOver)p.scene()).get_level());
			}
		}
	}

	@Test
	public void rightTapsLeadThroughAllStagesToThanks() {
		go(new GameMenu());
		// Right answers in order: the first stage takes two taps, the third takes three button
		// taps in sequence, and the fifth needs the gear before the padlock.
		p.tap((SEElement)Player.field(p.get("ButtonPlay"), ButtonPlay.class, "buttonplay"));
		p.tap(el("objectworld"));
		p.tap(el("objecttextworld"));
		assertScene(SecondStage.class);
		p.tap(el("objecthive"));
		assertScene(ThirdStage.class);
		p.tap(p.<SESpriteEntity>get("blue_button"));
		p.tap(p.<SESpriteEntity>get("third_stage_button_red"));
		p.tap(p.<SESpriteEntity>get("blue_button"));
		assertScene(FourthStage.class);
		p.tap(el("objectboat"));
		assertScene(FifthStage.class);
		p.tap(el("objectpadlocktwo"));
		// Tapping the padlock before the gear leaves the stage unchanged.
		assertScene(FifthStage.class);
		p.tap(el("objectgearthree"));
		p.tap(el("objectpadlocktwo"));
		assertScene(SixthStage.class);
		p.tap(el("objectchesshorse"));
		p.tap(el("objectdonkey"));
		assertScene(SeventhStage.class);
		p.tap(el("objectsquaresupersmall"));
		p.tap(el("objectcircle"));
		assertScene(EightStage.class);
		p.tap(el("buttonplay"));
		assertScene(Thanks.class);
	}

	@Test
	public void wrongTapEndsTheGame() {
		go(new FirstStage());
		p.tap(el("objectworld"));
		// Tapping the same object a second time counts as wrong and ends the game at level 1.
		p.tap(el("objectworld"));
		assertEquals(1, ((GameOver)p.scene()).get_level());
		go(new ThirdStage());
		p.tap(p.<SESpriteEntity>get("third_stage_button_yellow"));
		assertEquals(3, ((GameOver)p.scene()).get_level());
	}

	@Test
	public void beesFlyLeftAndVanishWhenShotOrOffScreenAndSplatsFade() {
		go(new SecondStage());
		p.run(1000);
		// After 1 s at least one bee exists.
		SESpriteEntity bee = (SESpriteEntity)entities(SecondStageBee.class).get(0);
		double x = bee.get_x();
		p.run(2600);
		// 10% of the scene width per second
		assertEquals(x - p.frame.getWidth() * 0.26, bee.get_x(), 2.0);
		p.tap(bee);
		assertScene(SecondStage.class);
		// A shot bee leaves the entity list and leaves a splat behind, and the scene stays the
		// same.
		assertTrue(entities(SecondStageBee.class).contains(bee) == false);
		SESpriteEntity splat = (SESpriteEntity)entities(SecondStageSplat.class).get(0);
		p.run(500);
		// The splat fades: its alpha is below 0.8 after 0.5 s, and it is gone from the list by 1.8
		// s.
		assertTrue(splat.get_alpha() < 0.8);
		p.run(1300);
		assertEquals(0, entities(SecondStageSplat.class).size());
		bee = (SESpriteEntity)entities(SecondStageBee.class).get(0);
		// Moving a bee fully past the left edge (x = -width) removes it on the next frame.
		bee.move(-bee.get_width(), bee.get_y());
		p.run(16);
		assertTrue(entities(SecondStageBee.class).contains(bee) == false);
	}

	@Test
	public void gameOverShowsAdSharesLevelAndGoesToMenu() {
		// The ad counter is static and shared across tests, so only its increase is checked.
		int ads = AdBuddiz.ads_shown;
		go(new GameOver().set_level(3));
		assertEquals(ads + 1, AdBuddiz.ads_shown);
		p.tap(p.<SESpriteEntity>get("fb"));
		assertScene(GameOver.class);
		assertEquals("Just played #HelloBrain and reached level 3! #Fenrorio", shared("quote"));
		// A tap at the frame centre leaves the end scene for the menu.
		p.tap(p.frame.getWidth() / 2, p.frame.getHeight() / 2);
		assertScene(GameMenu.class);
	}

	@Test
	public void thanksSharesAllLevelsAndGoesToMenu() {
		go(new Thanks());
		p.tap(p.<SESpriteEntity>get("twt"));
		assertEquals("Just played #HelloBrain and cleared all levels! #Fenrorio", shared("text"));
		// The share tap started only one intent.
		assertNull(shadowOf(p.activity).getNextStartedActivity());
		p.tap(10, p.frame.getHeight() / 2);
		assertScene(GameMenu.class);
	}

	@Test
	public void gameOverPlayShowsAdAndItsTextGoesBackToStageEight() {
		int ads = AdBuddiz.ads_shown;
		go(new GameOverPlay());
		assertEquals(ads + 1, AdBuddiz.ads_shown);
		// A tap in a corner does not leave the scene; only playagain goes back to stage eight.
		p.tap(10, 10);
		assertScene(GameOverPlay.class);
		p.tap(el("playagain"));
		assertScene(EightStage.class);
	}
}
