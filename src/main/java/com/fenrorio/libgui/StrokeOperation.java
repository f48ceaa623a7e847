/*
 * Carries the inputs of one stroke step: the shape, its position (x, y), colour and line width,
 * plus a transform read through get_transform; each setter returns this so calls chain.
 */
package com.fenrorio.libgui;

public class StrokeOperation extends eq.api.Object
{
	private double x = 0.0;
	private double y = 0.0;
	private Shape shape = null;
	private Transform transform = null;
	private Color color = null;
	/**
	 * A width left unset is 1.0, not 0.
	 */
	private double width = 1.0;

	public final StrokeOperation set_x(double v) { x = v; return this; }
	public final double get_x() { return x; }
	public final StrokeOperation set_y(double v) { y = v; return this; }
	public final double get_y() { return y; }
	public final StrokeOperation set_shape(Shape v) { shape = v; return this; }
	public final Shape get_shape() { return shape; }
	public final Transform get_transform() { return transform; }
	public final StrokeOperation set_color(Color v) { color = v; return this; }
	public final Color get_color() { return color; }
	public final StrokeOperation set_width(double v) { width = v; return this; }
	public final double get_width() { return width; }
}
