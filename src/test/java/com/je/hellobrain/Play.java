package com.je.hellobrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the game (not a test: the default test run leaves it out). -Dtaps="x,y;1500;x,y" taps at
 * frame pixel x,y or lets the game run for the given milliseconds, step by step; after each step it
 * prints the scene (and any URL the game opened) and saves the screen as target/play-N.png. The
 * screen is a 640x360 landscape one, the shape the game lays out for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class Play
{
	@Test
	public void play() throws Exception {
		Player p = new Player();
		System.out.println("frame " + p.frame.getWidth() + "x" + p.frame.getHeight() + ": " + p.scene().getClass().getSimpleName());
		int n = 0;
		for(String step : System.getProperty("taps", "1500").split(";")) {
			step = step.trim();
			if(step.contains(",")) {
				String[] xy = step.split(",");
				p.tap(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()));
			}
			else if(step.length() > 0) {
				p.run(Long.parseLong(step));
			}
			String file = "target/play-" + (++n) + ".png";
			p.save(file);
			System.out.println(step + " -> " + p.scene().getClass().getSimpleName() + " (" + file + ")");
			android.content.Intent opened = org.robolectric.Shadows.shadowOf(p.activity).getNextStartedActivity();
			if(opened != null) {
				System.out.println("   opened " + opened.getDataString());
			}
		}
	}
}
