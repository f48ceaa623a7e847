/*
 * One step of a path: operation picks line, curve or arc, and the three points, radius and two
 * angles hold its arguments. Every field is private and only read back through getters.
 */
package com.fenrorio.libgui;

/**
 * One step of a CustomShape; see libvg.VgPathElement for the meaning of the fields.
 */
public class CustomShapeElement extends eq.api.Object
{
	/**
	 * Values stored in operation; a new element has operation 0, which is OP_LINE.
	 */
	public static final int OP_LINE = 0;
	public static final int OP_CURVE = 1;
	public static final int OP_ARC = 2;
	private int operation = 0;
	private double x1 = 0.0;
	private double y1 = 0.0;
	private double x2 = 0.0;
	private double y2 = 0.0;
	private double x3 = 0.0;
	private double y3 = 0.0;
	private double radius = 0.0;
	private double angle1 = 0.0;
	private double angle2 = 0.0;

	public final int get_operation() { return operation; }
	public final double get_x1() { return x1; }
	public final double get_y1() { return y1; }
	public final double get_x2() { return x2; }
	public final double get_y2() { return y2; }
	public final double get_x3() { return x3; }
	public final double get_y3() { return y3; }
	public final double get_radius() { return radius; }
	public final double get_angle1() { return angle1; }
	public final double get_angle2() { return angle2; }
}
