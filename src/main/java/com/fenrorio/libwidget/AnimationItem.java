/*
 * Receives an Animation's elapsed fraction of its duration on each tick, capped at 1.0.
 */
package com.fenrorio.libwidget;

public interface AnimationItem
{
	void update(double factor);
}
