package com.fenrorio.libgui;

/**
 * Fills the shape from color1 to color2: VERTICAL runs top to bottom, HORIZONTAL left to right,
 * RADIAL from the centre out to radius, DIAGONAL_TLBR from top left to bottom right and so on.
 */
public class FillGradientOperation extends eq.api.Object
{
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	public static final int RADIAL = 2;
	public static final int DIAGONAL_TLBR = 3;
	public static final int DIAGONAL_TRBL = 4;
	public static final int DIAGONAL_BRTL = 5;
	public static final int DIAGONAL_BLTR = 6;
	private double x = 0.0;
	private double y = 0.0;
	private Shape shape = null;
	private Transform transform = null;
	private Color color1 = null;
	private Color color2 = null;
	private int type = 0;
	private double radius = 0.0;

	public final double get_x() { return x; }
	public final double get_y() { return y; }
	public final FillGradientOperation set_shape(Shape v) { shape = v; return this; }
	public final Shape get_shape() { return shape; }
	public final Transform get_transform() { return transform; }
	public final FillGradientOperation set_color1(Color v) { color1 = v; return this; }
	public final Color get_color1() { return color1; }
	public final FillGradientOperation set_color2(Color v) { color2 = v; return this; }
	public final Color get_color2() { return color2; }
	public final FillGradientOperation set_type(int v) { type = v; return this; }
	public final int get_type() { return type; }
	public final double get_radius() { return radius; }
}
