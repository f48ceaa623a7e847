package com.fenrorio.libvg;

/**
 * A path in context pixels: get_x, get_y, get_w and get_h give its bounding box.
 */
public interface VgPath
{
	public abstract int get_x();
	public abstract int get_y();
	public abstract int get_w();
	public abstract int get_h();
}
