/*
 * Joins RenderableImage and VgRenderable into one type, adding no methods.
 */
package com.fenrorio.libvg;

import com.fenrorio.libgui.RenderableImage;

public interface VgRenderableImage extends RenderableImage, VgRenderable
{
}
