package com.fenrorio.libspriteengine;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libbackgroundtask.BackgroundTaskStatic;
import com.fenrorio.libbackgroundtask.Timer;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameResizeEvent;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.PointerEvent;
import com.fenrorio.libgui.PointerMoveEvent;
import com.fenrorio.libgui.PointerPressEvent;
import com.fenrorio.libgui.PointerReleaseEvent;
import com.fenrorio.libgui.Scene;
import com.fenrorio.libgui.SceneController;
import com.fenrorio.libgui.SceneEndListener;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.Surface;
import com.fenrorio.libos.SystemClock;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.LinkedList;
import eq.api.TimeVal;

/**
 * A scene of sprites and entities on a frame. Once the frame has a size, initialize(rsc) builds the
 * scene (again after a change of size, following cleanup); while started, a frame timer (about 60
 * per second) calls update, which ticks the entities. Pointer events go to on_pointer_press/move/
 * release, which hand them to every entity that is an SEPointerListener. A scene end asked for
 * during update or an event is carried out after it.
 */
public class SEScene extends eq.api.Object implements FrameController, Scene, SEElementContainer
{
	private Frame frame = null;
	private SceneController scene_controller = null;
	private SEResourceCache rsc = null;
	private double scene_width = 0.0;
	private double scene_height = 0.0;
	private LinkedList entities = LinkedList.eq_api_LinkedList_create();
	private LinkedList sprites = LinkedList.eq_api_LinkedList_create();
	private LinkedList layers = LinkedList.eq_api_LinkedList_create();
	private BackgroundTask frame_timer = null;
	private TimeVal last_frame = null;
	private boolean busy = false;
	private SceneEndListener ending = null;

	private static class FrameTimer extends eq.api.Object implements TimerHandler
	{
		private SEScene scene = null;

		public boolean on_timer(eq.api.Object arg) {
			return scene.on_frame();
		}
	}

	public void initialize(SEResourceCache rsc) {
	}

	public void cleanup() {
	}

	/**
	 * delta: seconds since the previous frame.
	 */
	public void update(TimeVal now, double delta) {
		for(Iterator it = snapshot(entities); it != null;) {
			SEEntity e = (SEEntity)it.next();
			if(e == null) {
				break;
			}
			if(e.get_scene() == this) {
				e.tick(now, delta);
			}
		}
	}

	public void on_pointer_press(SEPointerInfo pi) {
		dispatch(pi, 0);
	}

	public void on_pointer_move(SEPointerInfo pi) {
		dispatch(pi, 1);
	}

	public void on_pointer_release(SEPointerInfo pi) {
		dispatch(pi, 2);
	}

	private void dispatch(SEPointerInfo pi, int what) {
		for(Iterator it = snapshot(entities); it != null;) {
			SEEntity e = (SEEntity)it.next();
			if(e == null) {
				break;
			}
			if(e.get_scene() != this || (e instanceof SEPointerListener) == false) {
				continue;
			}
			SEPointerListener l = (SEPointerListener)e;
			if(what == 0) {
				l.on_pointer_press(pi);
			}
			else if(what == 1) {
				l.on_pointer_move(pi);
			}
			else {
				l.on_pointer_release(pi);
			}
		}
	}

	// Entities may add or remove entities while being called, so calls go over a copy.
	private static Iterator snapshot(LinkedList list) {
		LinkedList copy = LinkedList.eq_api_LinkedList_create();
		for(Iterator it = list.iterate(); it != null;) {
			eq.api.Object o = it.next();
			if(o == null) {
				break;
			}
			copy.add(o);
		}
		return copy.iterate();
	}

	/**
	 * Gives the entity this scene, then initializes it. Returns the entity.
	 */
	public SEEntity add_entity(SEEntity e) {
		if(e != null) {
			entities.add((eq.api.Object)e);
			e.set_scene(this);
			e.initialize(rsc);
		}
		return e;
	}

	public void remove_entity(SEEntity e) {
		if(e != null && entities.remove((eq.api.Object)e)) {
			e.cleanup();
			e.set_scene(null);
		}
	}

	public void clear_entities() {
		for(Iterator it = snapshot(entities); it != null;) {
			SEEntity e = (SEEntity)it.next();
			if(e == null) {
				break;
			}
			remove_entity(e);
		}
	}

	public SESprite add_sprite_for_image(SEImage image) {
		return add_sprite(null).set_image(image);
	}

	public SESprite add_sprite_for_text(eq.api.String text, eq.api.String font) {
		return add_sprite(null).set_text(text, font);
	}

	// A sprite on a new surface at the top of the frame, or inside the given layer surface.
	final SESprite add_sprite(Surface layer) {
		Surface s = null;
		if(frame != null) {
			s = (layer == null) ? frame.add_surface_top() : frame.add_surface_inside(layer);
		}
		SESprite v = SESprite.create(frame, s, rsc);
		sprites.add((eq.api.Object)v);
		return v;
	}

	/**
	 * A layer at x, y of size w x h, above the sprites added so far. (The flag is not used.)
	 */
	public SELayer add_layer(double x, double y, double w, double h, boolean flag) {
		Surface s = (frame == null) ? null : frame.add_surface_top();
		if(s != null) {
			s.move_resize(x, y, w, h);
		}
		SELayer v = SELayer.create(this, s);
		layers.add((eq.api.Object)v);
		return v;
	}

	public void switch_scene(FrameController scene) {
		if(scene_controller != null) {
			scene_controller.switch_scene(scene);
		}
	}

	/**
	 * Tells the listener the scene has ended: at once, or after the update or event under way.
	 */
	public void end_scene(SceneEndListener el) {
		ending = el;
		if(busy == false) {
			finish_end();
		}
	}

	private void finish_end() {
		SceneEndListener el = ending;
		if(el != null) {
			ending = null;
			el.on_scene_ended(this);
		}
	}

	private boolean on_frame() {
		TimeVal now = SystemClock.com_fenrorio_libos_SystemClock_timeval();
		double delta = TimeVal.eq_api_TimeVal_diff(now, last_frame) / 1000000.0;
		last_frame = now;
		if(rsc != null) {
			busy = true;
			update(now, delta);
			busy = false;
			finish_end();
		}
		return frame_timer != null;
	}

	// Undoes initialize: the scene's cleanup, then whatever entities, sprites and layers are left.
	private void teardown() {
		if(rsc == null) {
			return;
		}
		cleanup();
		clear_entities();
		for(Iterator it = sprites.iterate(); it != null;) {
			SESprite s = (SESprite)it.next();
			if(s == null) {
				break;
			}
			s.remove();
		}
		sprites.clear();
		for(Iterator it = layers.iterate(); it != null;) {
			SELayer l = (SELayer)it.next();
			if(l == null) {
				break;
			}
			if(l.get_surface() != null) {
				frame.remove_surface(l.get_surface());
			}
		}
		layers.clear();
		rsc = null;
	}

	public void initialize_frame(Frame frame) {
		this.frame = frame;
	}

	public void start() {
		if(frame_timer == null && GUIStatic.engine != null) {
			last_frame = SystemClock.com_fenrorio_libos_SystemClock_timeval();
			FrameTimer ft = new FrameTimer();
			ft.scene = this;
			frame_timer = Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), 16666, ft, null);
		}
	}

	public void stop() {
		frame_timer = BackgroundTaskStatic.com_fenrorio_libbackgroundtask_BackgroundTaskStatic_stop_background_task(frame_timer);
	}

	public void destroy() {
		stop();
		teardown();
	}

	/**
	 * Frame pointer events reach on_pointer_press/move/release (and true is returned); other events
	 * are not handled.
	 */
	public boolean on_event(eq.api.Object event) {
		if(event instanceof FrameResizeEvent) {
			FrameResizeEvent re = (FrameResizeEvent)event;
			if(re.get_width() != scene_width || re.get_height() != scene_height) {
				teardown();
				scene_width = re.get_width();
				scene_height = re.get_height();
				if(scene_width >= 1.0 && scene_height >= 1.0) {
					rsc = new SEResourceCache().set_frame(frame);
					busy = true;
					initialize(rsc);
					busy = false;
					finish_end();
				}
			}
			return true;
		}
		if((event instanceof PointerEvent) == false || rsc == null) {
			return false;
		}
		PointerEvent pe = (PointerEvent)event;
		SEPointerInfo pi = new SEPointerInfo().set_x(pe.get_x()).set_y(pe.get_y());
		busy = true;
		if(event instanceof PointerPressEvent) {
			on_pointer_press(pi);
		}
		else if(event instanceof PointerMoveEvent) {
			on_pointer_move(pi);
		}
		else if(event instanceof PointerReleaseEvent) {
			on_pointer_release(pi);
		}
		busy = false;
		finish_end();
		return true;
	}

	public Size get_preferred_size() {
		return null;
	}

	public eq.api.String get_preferred_type() {
		return null;
	}

	public void on_create(eq.api.String command, Collection args) {
	}

	public void set_scene_controller(SceneController sc) {
		scene_controller = sc;
	}

	public final Frame get_frame() { return frame; }
	public final double get_scene_width() { return scene_width; }
	public final double get_scene_height() { return scene_height; }
}
