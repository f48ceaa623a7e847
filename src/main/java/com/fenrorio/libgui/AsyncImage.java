/*
 * Lets an image report whether its loading has finished.
 */
package com.fenrorio.libgui;

public interface AsyncImage
{
	public abstract boolean is_loaded();
}
