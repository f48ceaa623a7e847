package com.fenrorio.libspriteengine;

/**
 * A sprite placed in a scene. Positions and sizes are in scene pixels.
 */
public interface SEElement
{
	public abstract void move(double x, double y);
	public abstract double get_x();
	public abstract double get_y();
	public abstract double get_width();
	public abstract double get_height();
	public abstract void set_alpha(double a);
	public abstract double get_alpha();
	public abstract void set_rotation(double a);
	public abstract double get_rotation();
}
