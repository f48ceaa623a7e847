package com.fenrorio.libgui;

public class ImageStatic
{
	/**
	 * Null without a GUI engine. A w or h above 0 resizes the image.
	 */
	public static final Image com_fenrorio_libgui_ImageStatic_for_resource(eq.api.String name, int w, int h) {
		if(GUIStatic.engine == null) {
			return null;
		}
		return GUIStatic.engine.create_image_for_resource(name, w, h);
	}
}
