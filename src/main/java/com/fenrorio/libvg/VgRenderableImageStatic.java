/*
 * Asks the GUI engine for a renderable image of the given size, returning null when no engine is
 * set or its image is not a VgRenderableImage.
 */
package com.fenrorio.libvg;

import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.RenderableImage;

public class VgRenderableImageStatic
{
	public static final VgRenderableImage com_fenrorio_libvg_VgRenderableImageStatic_create(int w, int h) {
		VgRenderableImage image = null;
		if(GUIStatic.engine != null) {
			RenderableImage renderable = GUIStatic.engine.create_renderable_image(w, h);
			if(renderable instanceof VgRenderableImage) {
				image = (VgRenderableImage)renderable;
			}
		}
		return image;
	}

}
