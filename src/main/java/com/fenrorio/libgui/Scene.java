/*
 * A scene that takes its controller and can be ended, reporting the end to a listener.
 */
package com.fenrorio.libgui;

public interface Scene
{
	public abstract void set_scene_controller(SceneController sc);
	public abstract void end_scene(SceneEndListener el);
}
