/*
 * Operations a scene uses to push, pop or replace the running scene.
 */
package com.fenrorio.libgui;

public interface SceneController
{
	public abstract void push_scene(FrameController scene);
	public abstract void pop_scene();
	public abstract void switch_scene(FrameController scene);
}
