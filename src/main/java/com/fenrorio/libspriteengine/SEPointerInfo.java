package com.fenrorio.libspriteengine;

/**
 * Where a pointer event happened, in scene pixels.
 */
public class SEPointerInfo extends eq.api.Object
{
	private double x = 0.0;
	private double y = 0.0;

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public final boolean is_inside(double x, double y, double w, double h) {
		return this.x >= x && this.x < x + w && this.y >= y && this.y < y + h;
	}

	public final SEPointerInfo set_x(double v) { x = v; return this; }
	public final double get_x() { return x; }
	public final SEPointerInfo set_y(double v) { y = v; return this; }
	public final double get_y() { return y; }
}
