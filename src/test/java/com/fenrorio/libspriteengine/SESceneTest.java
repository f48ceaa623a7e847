/*
 * Plain JUnit tests of SEScene, with no device. Updates are called by hand with a delta in
 * seconds, and events go through on_event. The tests cover a periodic timer, an end_scene asked
 * for inside a pointer event, entities added or removed during an update, and the rebuild on
 * resize. A CountingFrame shows whether surfaces handed out are given back. Entities made by
 * logging write what happens to them into the shared log, which the asserts read.
 */
package com.fenrorio.libspriteengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameResizeEvent;
import com.fenrorio.libgui.PointerPressEvent;
import com.fenrorio.libgui.Surface;
import com.fenrorio.libvg.VgSurface;

import eq.api.TimeVal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SESceneTest
{
	/**
	 * Each test gets its own log, since JUnit makes a new instance per test.
	 */
	private final List<String> log = new ArrayList<String>();

	// Counts the surfaces it has handed out and not yet had back.
	private static class CountingFrame extends eq.api.Object implements Frame
	{
		/**
		 * Surfaces made on top and inside add to live and each removal takes one off; the bottom
		 * and above calls give null and count nothing.
		 */
		int live = 0;
		public double get_width() { return 100; }
		public double get_height() { return 50; }
		public int get_dpi() { return 96; }
		public FrameController get_controller() { return null; }
		public Surface add_surface_top() { live++; return new VgSurface(); }
		public Surface add_surface_bottom() { return null; }
		public Surface add_surface_above(Surface ref) { return null; }
		public Surface add_surface_inside(Surface ref) { live++; return new VgSurface(); }
		public void remove_surface(Surface s) { live--; }
	}

	/**
	 * Feeds the scene the resize event a frame would send it.
	 */
	private static void resize(SEScene s, double w, double h) {
		s.on_event(new FrameResizeEvent().set_width(w).set_height(h));
	}

	private SEEntity logging(String name) {
		return new SEButtonEntity() {
			public void tick(TimeVal now, double delta) { log.add(name); }
			public void cleanup() { log.add(name + " cleaned"); }
			public void on_pointer_press(SEPointerInfo pi) { log.add(name + " pressed"); }
		};
	}

	@Test
	public void periodicTimerFiresEveryPeriodOfUpdateTimeUntilItsHandlerSaysNo() {
		SEScene s = new SEScene();
		resize(s, 100, 50);
		int[] fired = { 0 };
		// The period is 100000 microseconds, 0.1 s. The handler returns true only while fewer than
		// two calls have happened. Updates of 0.04 s reach 0.12 s on the third one, which is the
		// first firing; the second firing returns false, so twelve more updates still leave the
		// count at 2.
		s.add_entity(SEPeriodicTimer.com_fenrorio_libspriteengine_SEPeriodicTimer_for_handler(now -> ++fired[0] < 2, 100000));
		s.update(null, 0.04);
		s.update(null, 0.04);
		assertEquals(0, fired[0]);
		s.update(null, 0.04);
		assertEquals(1, fired[0]);
		for(int i = 0; i < 10; i++) {
			s.update(null, 0.04);
		}
		assertEquals(2, fired[0]);
	}

	@Test
	public void aSceneEndAskedDuringAnEventComesAfterItAndOtherwiseAtOnce() {
		SEScene s = new SEScene() {
			public void on_pointer_press(SEPointerInfo pi) {
				// Asked for inside the press handler, the end only happens after the whole handler
				// has run, so "ended" is logged last.
				end_scene(old -> log.add("ended"));
				super.on_pointer_press(pi);
				log.add("scene pressed");
			}
		};
		resize(s, 100, 50);
		s.add_entity(logging("a"));
		s.on_event(new PointerPressEvent().set_x(3).set_y(4));
		assertEquals("[a pressed, scene pressed, ended]", log.toString());
		// Asked for outside an event, the end happens at once.
		s.end_scene(old -> log.add("ended again"));
		assertEquals("ended again", log.get(3));
		SEPointerInfo pi = new SEPointerInfo().set_x(10).set_y(10);
		// is_inside(x, y, w, h) includes the left and top edges but not the right and bottom:
		// (10,10) lies in the square starting at 10,10 but not in 5..10.
		assertTrue(pi.is_inside(10, 10, 5, 5));
		assertFalse(pi.is_inside(5, 5, 5, 5));
	}

	@Test
	public void entitiesRemovedOrAddedDuringAnUpdateAreNotTickedInIt() {
		SEScene s = new SEScene();
		resize(s, 100, 50);
		SEEntity b = logging("b");
		SEEntity c = logging("c");
		s.add_entity(new SEEntity() {
			public void tick(TimeVal now, double delta) {
				// Runs before b in the same update. Removing b stops its tick and calls its
				// cleanup, and c, added here, is not ticked until the next update.
				b.remove_entity();
				// Adds c only once; later ticks find it already in the scene.
				if(c.get_scene() == null) {
					s.add_entity(c);
				}
			}
		});
		s.add_entity(b);
		s.update(null, 0.016);
		assertEquals("[b cleaned]", log.toString());
		s.update(null, 0.016);
		assertEquals("[b cleaned, c]", log.toString());
	}

	@Test
	public void aNewSizeBuildsTheSceneAgainAndDestroyTakesAllItsSurfacesOff() {
		int[] inits = { 0 };
		SEScene s = new SEScene() {
			public void initialize(SEResourceCache rsc) {
				inits[0]++;
				// Between them, these sprites and layers take 5 surfaces from the frame.
				add_sprite_for_text(null, null);
				add_layer(0, 0, get_scene_width(), get_scene_height(), false).add_sprite_for_image(null);
				add_entity(new SESpriteEntity().set_container(add_layer(0, 0, 10, 10, false)));
			}
		};
		CountingFrame f = new CountingFrame();
		s.initialize_frame(f);
		resize(s, 100, 50);
		assertEquals(5, f.live);
		// The same size again does not rebuild. A new size runs initialize a second time and gives
		// back the old surfaces, so live stays at 5.
		resize(s, 100, 50);
		resize(s, 200, 50);
		assertEquals(2, inits[0]);
		assertEquals(5, f.live);
		// destroy gives back every surface the scene holds.
		s.destroy();
		assertEquals(0, f.live);
	}
}
