/*
 * Cursor chosen by a stock id such as STOCK_POINT; without the factory the id is 0.
 */
package com.fenrorio.libgui;

public class Cursor extends eq.api.Object
{
	public static final int STOCK_POINT = 1;
	private int stock_cursor_id = 0;

	public static final Cursor com_fenrorio_libgui_Cursor_for_stock_cursor(int id) {
		Cursor v = new Cursor();
		v.stock_cursor_id = id;
		return v;
	}
}
