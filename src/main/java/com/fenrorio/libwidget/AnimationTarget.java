/*
 * Callbacks an animated object receives when an animation starts, updates and ends.
 */
package com.fenrorio.libwidget;

public interface AnimationTarget {
	void on_animation_start();
	void on_animation_update();
	void on_animation_end();
}
