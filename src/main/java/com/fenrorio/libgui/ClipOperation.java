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

	public final double get_x() { return x; }
	public final double get_y() { return y; }
	public final Shape get_shape() { return shape; }
	public final Transform get_transform() { return transform; }
}
