/*
 * Frame controller that runs one scene at a time inside a single frame and passes lifecycle calls
 * and events to it. A switch stores nextscene and asks the current Scene to end, with this object
 * as listener. on_scene_ended then stops the old scene and usually destroys it, wires the new one
 * to the frame, and starts it if the application is running. Pushed scenes wait, stopped, on
 * scene_stack for pop_scene, and the process terminates when no next scene remains.
 */
package com.fenrorio.libgui;

import com.fenrorio.libos.SystemEnvironment;

import eq.api.Application;
import eq.api.Collection;
import eq.api.Stack;
import eq.api.StringStatic;

public class SceneApplication extends eq.api.Object implements SceneEndListener, SceneController, FrameController
{
	private Frame frame = null;
	private FrameController scene = null;
	private FrameController nextscene = null;
	private boolean started = false;
	private eq.api.String preferred_type = null;
	private Size preferred_size = null;
	private int prev_w = -1;
	private int prev_h = -1;
	private Stack scene_stack = null;

	/**
	 * The scene from create_main_scene waits in nextscene until the first frame resize installs
	 * it.
	 */
	public SceneApplication()
	{
		nextscene = create_main_scene();
	}

	public FrameController create_main_scene()
	{
		return(null);
	}

	public final Frame get_frame()
	{
		return(frame);
	}

	public final SceneApplication set_preferred_type(eq.api.String pt)
	{
		preferred_type = pt;
		return(this);
	}

	public eq.api.String get_preferred_type()
	{
		// An explicit value wins; otherwise the pending scene's preference is used, so this only
		// delegates until that scene is installed.
		return((preferred_type==null&&nextscene!=null)?(nextscene.get_preferred_type()):(preferred_type));
	}

	public final SceneApplication set_preferred_size(Size sz)
	{
		preferred_size = sz;
		return(this);
	}

	public Size get_preferred_size()
	{
		return((preferred_size==null&&nextscene!=null)?(nextscene.get_preferred_size()):(preferred_size));
	}

	/**
	 * Gives null when no stack exists or the popped entry is not a Scene.
	 */
	public Scene get_next_scene(Scene previous_scene)
	{
		Scene scene = null;
		Object o = null;
		if(scene_stack != null) {
			o = scene_stack.pop();
			if(o instanceof Scene) {
				scene = (Scene)o;
			}
		}
		return(scene);
	}

	public void on_scene_ended(Scene oldscene)
	{
		// A null nextscene means pop_scene or switch_scene(null) was used, so the top of
		// scene_stack is restored.
		if(nextscene == null) {
			nextscene = (FrameController)get_next_scene(oldscene);
		}
		if(scene != null) {
			TransferrableScene next_transferable = (nextscene instanceof TransferrableScene) ? (TransferrableScene)nextscene : null;
			Scene current_scene = (scene instanceof Scene) ? (Scene)scene : null;
			if((next_transferable != null) && (current_scene != null)) {
				next_transferable.transfer_from(current_scene);
			}
			scene.stop();
			// A scene just pushed on scene_stack is only stopped; pop_scene starts it again.
			if((scene_stack == null) || (scene_stack.peek() != scene)) {
				scene.destroy();
			}
			scene = null;
		}
		if(nextscene != null) {
			scene = nextscene;
			nextscene = null;
			if(scene instanceof Scene) {
				((Scene)scene).set_scene_controller(this);
			}
			scene.initialize_frame(frame);
			// The new scene gets a synthetic resize with the frame's current size, because
			// on_event drops a resize that repeats the last size it saw.
			scene.on_event(new FrameResizeEvent().set_width(((Size)frame).get_width()).set_height(((Size)frame).get_height()));
			if(started) {
				scene.start();
			}
		}
		else {
			// With nothing to switch to, for example after popping an empty stack, the process
			// exits with status 0.
			SystemEnvironment.com_fenrorio_libos_SystemEnvironment_terminate(0);
		}
	}

	public void push_scene(FrameController newscene)
	{
		if(newscene != null) {
			if(scene != null) {
				if(scene_stack == null) {
					scene_stack = Stack.eq_api_Stack_create();
				}
				scene_stack.push((eq.api.Object)scene);
			}
			switch_scene(newscene);
		}
	}

	public void pop_scene()
	{
		switch_scene(null);
	}

	public void switch_scene(FrameController newscene)
	{
		nextscene = newscene;
		// A Scene ends through end_scene with this object as listener, and the switch completes
		// when on_scene_ended is called; other controllers are swapped at once.
		if((scene != null) && (scene instanceof Scene)) {
			Scene current_scene = (Scene)scene;
			current_scene.end_scene(this);
		}
		else {
			on_scene_ended(null);
		}
	}

	public Color get_background_color()
	{
		return(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("black")));
	}

	public void initialize_frame(Frame frame)
	{
		this.frame = frame;
		if((frame != null) && (frame instanceof TitledFrame)) {
			((TitledFrame)frame).set_title(Application.eq_api_Application_get_display_name());
			((TitledFrame)frame).set_icon(IconCache.com_fenrorio_libgui_IconCache_get((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("appicon"), -1, -1, false));
		}
		if((frame != null) && (frame instanceof ColoredFrame)) {
			Color bgc = get_background_color();
			if(bgc != null) {
				((ColoredFrame)frame).set_frame_background_color(bgc);
			}
		}
		initialize();
	}

	public void initialize()
	{
	}

	public void start()
	{
		started = true;
		if(scene != null) {
			scene.start();
		}
	}

	public void stop()
	{
		started = false;
		if(scene != null) {
			scene.stop();
		}
	}

	public void destroy()
	{
		if(scene != null) {
			scene.destroy();
			scene = null;
		}
		// Stacked scenes were only stopped, so they are destroyed here as well.
		while((scene_stack != null) && (scene_stack.peek() != null)) {
			((FrameController)scene_stack.pop()).destroy();
		}
	}

	public boolean on_event(eq.api.Object event)
	{
		if((event!=null)&&(event instanceof FrameResizeEvent)) {
			// prev_w and prev_h start at -1, so the first resize always gets through.
			if((((Size)frame).get_width() == prev_w) && (((Size)frame).get_height() == prev_h)) {
				return(true);
			}
			prev_w = (int)((Size)frame).get_width();
			prev_h = (int)((Size)frame).get_height();
			// The first resize installs the pending scene from the constructor.
			if((scene == null) && (nextscene != null)) {
				on_scene_ended(null);
			}
			else if(scene != null) {
				scene.on_event(event);
			}
			return(true);
		}
		if(scene != null) {
			if(scene.on_event(event)) {
				return(true);
			}
		}
		// Close requests that the scene did not consume are accepted.
		if((event!=null)&&(event instanceof FrameCloseRequestEvent)) {
			((FrameCloseRequestEvent)event).accept();
			return(true);
		}
		return(false);
	}

	public void on_create(eq.api.String command, Collection args)
	{
	}
}
