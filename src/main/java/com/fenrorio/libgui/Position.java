/*
 * Read-only point whose x and y are returned as doubles.
 */
package com.fenrorio.libgui;

public interface Position
{
	public abstract double get_x();
	public abstract double get_y();
}
