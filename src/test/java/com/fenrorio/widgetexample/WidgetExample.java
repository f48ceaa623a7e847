package com.fenrorio.widgetexample;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the widget example (not a test: the default test run leaves it out) and saves its screen
 * as target/widget-example-1.png, then with the menu open (-2), after choosing its first item (-3)
 * and with the popup shown (-4). -Dtaps="x,y;..." taps at other frame pixels instead, one screen
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExample
{
	@Test
	public void run() throws Exception {
		View frame = ((ViewGroup)Robolectric.buildActivity(WidgetExampleActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		int n = 1;
		save(frame, n);
		for(String step : System.getProperty("taps", "50,93;100,189;50,155").split(";")) {
			String[] xy = step.trim().split(",");
			for(int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
			}
			save(frame, ++n);
		}
	}

	private static void save(View frame, int n) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Bitmap bm = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(bm));
		try(FileOutputStream out = new FileOutputStream("target/widget-example-" + n + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/widget-example-" + n + ".png");
	}
}
