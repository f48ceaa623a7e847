/*
 * Callback that receives the scene which has just ended.
 */
package com.fenrorio.libgui;

public interface SceneEndListener
{
	public abstract void on_scene_ended(Scene old_scene);
}
