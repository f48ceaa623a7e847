package com.fenrorio.libspriteengine;

import com.fenrorio.libgui.FrameController;

import eq.api.TimeVal;

/**
 * Shows the frame's background for half a second, then switches to the next scene.
 */
public class SESplashScene extends SEScene
{
	private FrameController next_scene = null;
	private double shown = 0.0;

	public void update(TimeVal now, double delta) {
		super.update(now, delta);
		shown += delta;
		if(shown >= 0.5 && next_scene != null) {
			FrameController next = next_scene;
			next_scene = null;
			switch_scene(next);
		}
	}

	public final SESplashScene set_next_scene(FrameController v) { next_scene = v; return this; }
}
