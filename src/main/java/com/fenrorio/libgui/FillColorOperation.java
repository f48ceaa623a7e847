/*
 * Drawing operation that fills its shape with one color, offset by x and y; the setters chain by
 * returning this.
 */
package com.fenrorio.libgui;

public class FillColorOperation extends eq.api.Object
{
	private double x = 0.0;
	private double y = 0.0;
	private Shape shape = null;
	private Transform transform = null;
	/**
	 * null until set_color; SeparatorWidget substitutes gray when there is no draw color, so its
	 * operations always carry one.
	 */
	private Color color = null;

	/**
	 * x and y default to 0; the widgets in these files leave them there and place the shape
	 * through its own coordinates.
	 */
	public final FillColorOperation set_x(double v) { x = v; return this; }
	public final double get_x() { return x; }
	public final FillColorOperation set_y(double v) { y = v; return this; }
	public final double get_y() { return y; }
	public final FillColorOperation set_shape(Shape v) { shape = v; return this; }
	public final Shape get_shape() { return shape; }
	public final Transform get_transform() { return transform; }
	public final FillColorOperation set_color(Color v) { color = v; return this; }
	public final Color get_color() { return color; }
}
