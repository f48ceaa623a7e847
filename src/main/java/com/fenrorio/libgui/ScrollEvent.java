package com.fenrorio.libgui;

public class ScrollEvent extends eq.api.Object
{
	private int x = 0;
	private int y = 0;
	private int dx = 0;
	private int dy = 0;

	public final ScrollEvent set_x(int v) { x = v; return this; }
	public final int get_x() { return x; }
	public final ScrollEvent set_y(int v) { y = v; return this; }
	public final int get_y() { return y; }
	public final ScrollEvent set_dx(int v) { dx = v; return this; }
	public final int get_dx() { return dx; }
	public final ScrollEvent set_dy(int v) { dy = v; return this; }
	public final int get_dy() { return dy; }
}
