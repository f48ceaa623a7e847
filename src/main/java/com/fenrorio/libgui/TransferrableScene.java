/*
 * Lets a scene receive the previous scene; SceneApplication calls it before stopping the old one.
 */
package com.fenrorio.libgui;

public interface TransferrableScene
{
	public abstract boolean transfer_from(Scene scene);
}
