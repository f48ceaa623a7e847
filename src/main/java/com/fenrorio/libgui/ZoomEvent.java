package com.fenrorio.libgui;

public class ZoomEvent extends eq.api.Object
{
	private int x = 0;
	private int y = 0;
	private int dz = 0;

	public final ZoomEvent set_x(int v) { x = v; return this; }
	public final int get_x() { return x; }
	public final ZoomEvent set_y(int v) { y = v; return this; }
	public final int get_y() { return y; }
	public final ZoomEvent set_dz(int v) { dz = v; return this; }
	public final int get_dz() { return dz; }
}
