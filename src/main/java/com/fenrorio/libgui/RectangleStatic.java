/*
 * Factory for Rectangle values: instance takes integer position and size and returns a private
 * implementation that stores them as doubles and only reads them back.
 */
package com.fenrorio.libgui;

public class RectangleStatic
{
	public static final Rectangle com_fenrorio_libgui_RectangleStatic_instance(int x, int y, int w, int h) {
		return new MyRectangle(x, y, w, h);
	}

	/**
	 * Private, so callers see only the Rectangle interface; the fields are set once in the
	 * constructor.
	 */
	private static class MyRectangle extends eq.api.Object implements Rectangle
	{
		private double x;
		private double y;
		private double w;
		private double h;

		public MyRectangle(double x, double y, double w, double h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		public double get_x() { return x; }
		public double get_y() { return y; }
		public double get_width() { return w; }
		public double get_height() { return h; }
	}
}
