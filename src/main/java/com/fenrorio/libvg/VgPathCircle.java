package com.fenrorio.libvg;

/**
 * A circle around (xc, yc); the bounding box is xc - radius, yc - radius, 2 * radius square.
 */
public class VgPathCircle extends eq.api.Object implements VgPath
{
	private int xc = 0;
	private int yc = 0;
	private int radius = 0;

	public static final VgPathCircle com_fenrorio_libvg_VgPathCircle_create(int xc, int yc, int radius) {
		VgPathCircle v = new VgPathCircle();
		v.xc = xc;
		v.yc = yc;
		v.radius = radius;
		return v;
	}

	public int get_x() { return xc - radius; }
	public int get_y() { return yc - radius; }
	public int get_w() { return radius * 2; }
	public int get_h() { return radius * 2; }
}
