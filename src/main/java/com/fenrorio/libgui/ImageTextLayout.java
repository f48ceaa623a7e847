/*
 * Text layout that can render into an image and report whether that image is prepared.
 */
package com.fenrorio.libgui;

public interface ImageTextLayout
{
	public abstract Image get_image();
	public abstract boolean is_image_prepared();
}
