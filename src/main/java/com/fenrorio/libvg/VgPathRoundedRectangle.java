/*
 * Adds a corner radius to VgPathRectangle; the bounding box stays x, y, w, h, and the radius is
 * only stored for get_radius.
 */
package com.fenrorio.libvg;

public class VgPathRoundedRectangle extends VgPathRectangle
{
	private int radius = 0;

	public static final VgPathRoundedRectangle com_fenrorio_libvg_VgPathRoundedRectangle_create(int x, int y, int w, int h, int radius) {
		VgPathRoundedRectangle v = new VgPathRoundedRectangle();
		v.x = x;
		v.y = y;
		v.w = w;
		v.h = h;
		v.radius = radius;
		return v;
	}

	public final int get_radius() { return radius; }
}
