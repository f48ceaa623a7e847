package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Image;

/**
 * What a DynamicImageProvider delivers; a null image means none could be had.
 */
public class DynamicImageResult extends eq.api.Object
{
	private Image image = null;

	public final DynamicImageResult set_image(Image v) {
		image = v;
		return this;
	}

	public final Image get_image() {
		return image;
	}
}
