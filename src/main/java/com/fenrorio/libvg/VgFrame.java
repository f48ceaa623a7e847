package com.fenrorio.libvg;

/**
 * The view that shows VgSurfaces; invalidate marks an area (frame pixels) for repainting.
 */
public interface VgFrame
{
	public abstract void invalidate(int x, int y, int w, int h);
}
