/*
 * Holds transform values whose defaults (scale 1, angle 0, alpha 1, no flips) leave a drawing
 * unchanged; each setter returns this so calls chain.
 */
package com.fenrorio.libgui;

/**
 * Scale, rotation (radians), alpha and flips applied around the centre of what is drawn.
 */
public class Transform extends eq.api.Object
{
	private double scale_x = 1.0;
	private double scale_y = 1.0;
	private double rotate_angle = 0.0;
	private double alpha = 1.0;
	private boolean flip_horizontal = false;
	private boolean flip_vertical = false;

	/**
	 * The scale, angle and alpha setters are not final, so a subclass may override them; the flip
	 * setters are final.
	 */
	public Transform set_scale_x(double v) { scale_x = v; return this; }
	public final double get_scale_x() { return scale_x; }
	public Transform set_scale_y(double v) { scale_y = v; return this; }
	public final double get_scale_y() { return scale_y; }
	/**
	 * Radians, so a half turn is Math.PI, not 180.
	 */
	public Transform set_rotate_angle(double v) { rotate_angle = v; return this; }
	public final double get_rotate_angle() { return rotate_angle; }
	/**
	 * Any double is stored as given, with no clamping to the range 0 to 1.
	 */
	public Transform set_alpha(double v) { alpha = v; return this; }
	public final double get_alpha() { return alpha; }
	public final Transform set_flip_horizontal(boolean v) { flip_horizontal = v; return this; }
	public final boolean get_flip_horizontal() { return flip_horizontal; }
	public final Transform set_flip_vertical(boolean v) { flip_vertical = v; return this; }
	public final boolean get_flip_vertical() { return flip_vertical; }
}
