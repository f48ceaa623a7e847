package com.fenrorio.libgui;

/**
 * x and y are frame pixels; id tells touch points apart; button is 1 (primary), 2 or 3.
 */
public class PointerEvent extends eq.api.Object
{
	private int id = 0;
	private int x = 0;
	private int y = 0;
	private int button = 1;

	public final PointerEvent set_id(int v) { id = v; return this; }
	public final int get_id() { return id; }
	public final PointerEvent set_x(int v) { x = v; return this; }
	public final int get_x() { return x; }
	public final PointerEvent set_y(int v) { y = v; return this; }
	public final int get_y() { return y; }
	public final PointerEvent set_button(int v) { button = v; return this; }
	public final int get_button() { return button; }
}
