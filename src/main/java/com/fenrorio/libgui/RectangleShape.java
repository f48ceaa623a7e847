/*
 * Rectangle shape given by top left x, y plus width and height. The fields are protected so
 * RoundedRectangleShape's create can fill them directly. Values are stored as given, so a zero or
 * negative size is kept.
 */
package com.fenrorio.libgui;

public class RectangleShape extends eq.api.Object implements Shape
{
	protected double x = 0.0;
	protected double y = 0.0;
	protected double width = 0.0;
	protected double height = 0.0;

	public static final RectangleShape com_fenrorio_libgui_RectangleShape_create(double x, double y, double w, double h) {
		RectangleShape v = new RectangleShape();
		v.x = x;
		v.y = y;
		v.width = w;
		v.height = h;
		return v;
	}

	public final double get_x() { return x; }
	public final double get_y() { return y; }
	public final double get_width() { return width; }
	public final double get_height() { return height; }
}
