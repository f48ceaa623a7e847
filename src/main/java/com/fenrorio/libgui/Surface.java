package com.fenrorio.libgui;

/**
 * A drawing surface of a frame (see Frame.add_surface_top). Sizes and positions are in frame pixels.
 */
public interface Surface extends Position, Size
{
	public abstract void move(double x, double y);
	public abstract void resize(double w, double h);
	public abstract void move_resize(double x, double y, double w, double h);
	public abstract void set_alpha(double a);
	public abstract void set_rotation_angle(double a);
}
