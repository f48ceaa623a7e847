/*
 * Factory returning a private Size implementation that keeps the given width and height as passed;
 * each call makes a new object.
 */
package com.fenrorio.libgui;

public class SizeStatic
{
	public static final Size com_fenrorio_libgui_SizeStatic_instance(double w, double h) {
		return new MySize(w, h);
	}

	private static class MySize extends eq.api.Object implements Size
	{
		private double w;
		private double h;

		public MySize(double w, double h) {
			this.w = w;
			this.h = h;
		}

		public double get_width() { return w; }
		public double get_height() { return h; }
	}
}
