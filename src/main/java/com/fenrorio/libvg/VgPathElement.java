package com.fenrorio.libvg;

/**
 * One step of a VgPathCustom: a line to (x1, y1), a cubic curve through (x1, y1), (x2, y2) to
 * (x3, y3), or an arc around (x1, y1) with radius from angle1 to angle2 (radians).
 */
public class VgPathElement extends eq.api.Object
{
	public static final int OP_LINE = 0;
	public static final int OP_CURVE = 1;
	public static final int OP_ARC = 2;
	private int operation = 0;
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	private int x3 = 0;
	private int y3 = 0;
	private int radius = 0;
	private double angle1 = 0.0;
	private double angle2 = 0.0;

	public static final VgPathElement com_fenrorio_libvg_VgPathElement_create(int op) {
		VgPathElement v = new VgPathElement();
		v.operation = op;
		return v;
	}

	public final int get_operation() { return operation; }
	public final VgPathElement set_x1(int v) { x1 = v; return this; }
	public final int get_x1() { return x1; }
	public final VgPathElement set_y1(int v) { y1 = v; return this; }
	public final int get_y1() { return y1; }
	public final VgPathElement set_x2(int v) { x2 = v; return this; }
	public final int get_x2() { return x2; }
	public final VgPathElement set_y2(int v) { y2 = v; return this; }
	public final int get_y2() { return y2; }
	public final VgPathElement set_x3(int v) { x3 = v; return this; }
	public final int get_x3() { return x3; }
	public final VgPathElement set_y3(int v) { y3 = v; return this; }
	public final int get_y3() { return y3; }
	public final VgPathElement set_radius(int v) { radius = v; return this; }
	public final int get_radius() { return radius; }
	public final VgPathElement set_angle1(double v) { angle1 = v; return this; }
	public final double get_angle1() { return angle1; }
	public final VgPathElement set_angle2(double v) { angle2 = v; return this; }
	public final double get_angle2() { return angle2; }
}
