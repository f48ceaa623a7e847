package com.je.hellobrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.SceneApplication;
import com.fenrorio.libspriteengine.SEElement;
import com.fenrorio.libspriteengine.SESpriteEntity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host side of a game run under Robolectric (for Play and the tests): starts MainActivity, lets its
 * looper run for given times, taps its frame as a finger would and looks at what it shows.
 */
public class Player
{
	public final Activity activity;
	public final View frame;

	public Player() {
		// A fresh start of the app: the music of an earlier run in this JVM is not playing.
		field(null, JukeBox.class, "playing", false);
		// MediaPlayer.create gives null under Robolectric unless the data source is known.
		android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		int bgm = ctx.getResources().getIdentifier("com.je.hellobrain:raw/bgm", null, null);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + bgm), new ShadowMediaPlayer.MediaInfo(5000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		frame = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		run(50);
	}

	public void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, double x, double y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, (float)x, (float)y, 0);
		frame.dispatchTouchEvent(e);
		e.recycle();
	}

	public void press(double x, double y) { touch(MotionEvent.ACTION_DOWN, x, y); }
	public void release(double x, double y) { touch(MotionEvent.ACTION_UP, x, y); }

	/**
	 * Press and release at x, y, then a frame's time.
	 */
	public void tap(double x, double y) {
		press(x, y);
		run(16);
		release(x, y);
		run(16);
	}

	public void tap(SEElement e) {
		tap(e.get_x() + e.get_width() / 2, e.get_y() + e.get_height() / 2);
	}

	public void tap(SESpriteEntity e) {
		tap(e.get_x() + e.get_width() / 2, e.get_y() + e.get_height() / 2);
	}

	public Object scene() {
		return field(((Frame)frame).get_controller(), SceneApplication.class, "scene");
	}

	/**
	 * A field of the current scene (a sprite, an entity, a level ...).
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String name) {
		return (T)field(scene(), scene().getClass(), name);
	}

	public static Object field(Object o, Class<?> c, String name, Object... set) {
		try {
			java.lang.reflect.Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			if(set.length > 0) {
				f.set(o, set[0]);
			}
			return f.get(o);
		}
		catch(ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(b));
		return b;
	}

	public void save(String file) throws java.io.IOException {
		try(FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
