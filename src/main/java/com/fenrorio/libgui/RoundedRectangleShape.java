/*
 * Rectangle shape with a corner radius; create fills the inherited protected fields directly and
 * adds the radius, stored as given.
 */
package com.fenrorio.libgui;

public class RoundedRectangleShape extends RectangleShape
{
	private double radius = 0.0;

	public static final RoundedRectangleShape com_fenrorio_libgui_RoundedRectangleShape_create(double x, double y, double w, double h, double radius) {
		RoundedRectangleShape v = new RoundedRectangleShape();
		v.x = x;
		v.y = y;
		v.width = w;
		v.height = h;
		v.radius = radius;
		return v;
	}

	public final double get_radius() { return radius; }
}
