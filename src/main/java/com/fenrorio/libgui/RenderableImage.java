/*
 * An Image that can also be painted with drawing operations through render.
 */
package com.fenrorio.libgui;

public interface RenderableImage extends Image, Renderable
{
}
