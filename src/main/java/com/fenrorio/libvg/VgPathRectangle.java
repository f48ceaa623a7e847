/*
 * A rectangle path whose bounding box is its own x, y, w and h, taken unchecked; the fields are
 * protected so VgPathRoundedRectangle's factory can set them.
 */
package com.fenrorio.libvg;

public class VgPathRectangle extends eq.api.Object implements VgPath
{
	protected int x = 0;
	protected int y = 0;
	protected int w = 0;
	protected int h = 0;

	public static final VgPathRectangle com_fenrorio_libvg_VgPathRectangle_create(int x, int y, int w, int h) {
		VgPathRectangle v = new VgPathRectangle();
		v.x = x;
		v.y = y;
		v.w = w;
		v.h = h;
		return v;
	}

	public int get_x() { return x; }
	public int get_y() { return y; }
	public int get_w() { return w; }
	public int get_h() { return h; }
}
