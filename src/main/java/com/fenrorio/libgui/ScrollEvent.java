/*
 * Scroll event with a position x, y and scroll amounts dx, dy, all integers that start at 0.
 */
package com.fenrorio.libgui;

public class ScrollEvent extends eq.api.Object
{
	private int x = 0;
	private int y = 0;
	private int dx = 0;
	private int dy = 0;

	public final int get_x() { return x; }
	public final int get_y() { return y; }
	public final int get_dx() { return dx; }
	public final int get_dy() { return dy; }
}
