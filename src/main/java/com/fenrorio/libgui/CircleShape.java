/*
 * Circle shape holding a centre and a radius, set only through create and read through getters.
 * Fill operations take it as their Shape, as WaitAnimationWidget does for its dots.
 */
package com.fenrorio.libgui;

public class CircleShape extends eq.api.Object implements Shape
{
	private double xc = 0.0;
	private double yc = 0.0;
	private double radius = 0.0;

	/**
	 * The radius is stored as given, with no check for zero or negative values.
	 */
	public static final CircleShape com_fenrorio_libgui_CircleShape_create(double xc, double yc, double radius) {
		CircleShape v = new CircleShape();
		v.xc = xc;
		v.yc = yc;
		v.radius = radius;
		return v;
	}

	public final double get_xc() { return xc; }
	public final double get_yc() { return yc; }
	public final double get_radius() { return radius; }
}
