/*
 * Called on each listener when an Animation ends, after its targets are notified.
 */
package com.fenrorio.libwidget;

public interface AnimationListener
{
	void on_animation_listener_end();
}
