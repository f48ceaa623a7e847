package com.fenrorio.libgui;

/**
 * Limits the following operations to the shape, until a ClipClearOperation.
 */
public class ClipOperation extends eq.api.Object
{
	private double x = 0.0;
	private double y = 0.0;
	private Shape shape = null;
	private Transform transform = null;

	public final ClipOperation set_x(double v) { x = v; return this; }
	public final double get_x() { return x; }
	public final ClipOperation set_y(double v) { y = v; return this; }
	public final double get_y() { return y; }
	public final ClipOperation set_shape(Shape v) { shape = v; return this; }
	public final Shape get_shape() { return shape; }
	public final ClipOperation set_transform(Transform v) { transform = v; return this; }
	public final Transform get_transform() { return transform; }
}
