package com.fenrorio.libgui;

/**
 * Draws an Image or a TextLayout with its top left corner at (x, y).
 */
public class DrawObjectOperation extends eq.api.Object
{
	private double x = 0.0;
	private double y = 0.0;
	private Transform transform = null;
	private eq.api.Object object = null;

	public final DrawObjectOperation set_x(double v) { x = v; return this; }
	public final double get_x() { return x; }
	public final DrawObjectOperation set_y(double v) { y = v; return this; }
	public final double get_y() { return y; }
	public final Transform get_transform() { return transform; }
	public final DrawObjectOperation set_object(eq.api.Object v) { object = v; return this; }
	public final eq.api.Object get_object() { return object; }
}
