/*
 * Read-only zoom event: a position (x, y) and a zoom amount dz, each 0 by default.
 */
package com.fenrorio.libgui;

public class ZoomEvent extends eq.api.Object
{
	private int x = 0;
	private int y = 0;
	private int dz = 0;

	public final int get_x() { return x; }
	public final int get_y() { return y; }
	public final int get_dz() { return dz; }
}
