package com.fenrorio.libvg;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.TextLayout;

/**
 * A drawing target. Every path is placed at (x, y); a null transform draws untransformed.
 */
public interface VgContext
{
	/**
	 * Makes the area of the path fully transparent.
	 */
	public abstract void clear(int x, int y, VgPath path, VgTransform vt);
	public abstract void fill_color(int x, int y, VgPath path, VgTransform vt, Color c);
	public abstract void fill_vertical_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b);
	public abstract void fill_horizontal_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b);
	public abstract void fill_radial_gradient(int x, int y, VgPath path, VgTransform vt, int radius, Color a, Color b);
	/**
	 * direction: 0 top left to bottom right, 1 top right to bottom left, 2 bottom right to top left,
	 * 3 bottom left to top right.
	 */
	public abstract void fill_diagonal_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b, int direction);
	public abstract void stroke(int x, int y, VgPath path, VgTransform vt, Color c, int linewidth, int style);
	/**
	 * Narrows the clip to the path (intersecting the current clip) until clip_clear.
	 */
	public abstract void clip(int x, int y, VgPath path, VgTransform vt);
	public abstract void clip_clear();
	public abstract void draw_graphic(int x, int y, VgTransform vt, Image image);
	public abstract void draw_text(int x, int y, VgTransform vt, TextLayout text);
}
