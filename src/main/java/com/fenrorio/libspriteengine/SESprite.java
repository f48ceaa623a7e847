package com.fenrorio.libspriteengine;

import com.fenrorio.libgui.DrawObjectOperation;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.Renderable;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.Surface;

import eq.api.LinkedList;

/**
 * An image or a text shown on a surface of the scene's frame. The sprite keeps its own position,
 * size, alpha and rotation, so it can be asked for them with no surface (and after removal).
 */
public class SESprite extends eq.api.Object implements SEElement
{
	private Frame frame = null;
	private Surface surface = null;
	private SEResourceCache cache = null;
	private double x = 0.0;
	private double y = 0.0;
	private double width = 0.0;
	private double height = 0.0;
	private double alpha = 1.0;
	private double rotation = 0.0;

	static final SESprite create(Frame frame, Surface surface, SEResourceCache cache) {
		SESprite v = new SESprite();
		v.frame = frame;
		v.surface = surface;
		v.cache = cache;
		return v;
	}

	/**
	 * An image not prepared in the cache gives an empty sprite of size 0.
	 */
	public final SESprite set_image(SEImage image) {
		return set_object((image == null || cache == null) ? null : (eq.api.Object)cache.get_image(image.get_resource()));
	}

	public final SESprite set_text(eq.api.String text, eq.api.String font) {
		return set_object((cache == null) ? null : (eq.api.Object)cache.layout_text(text, font));
	}

	// Takes the size of the Image or TextLayout and paints it at the surface's top left corner.
	private SESprite set_object(eq.api.Object o) {
		width = (o == null) ? 0.0 : ((Size)o).get_width();
		height = (o == null) ? 0.0 : ((Size)o).get_height();
		if(surface != null) {
			surface.resize(width, height);
			LinkedList ops = LinkedList.eq_api_LinkedList_create();
			if(o != null) {
				ops.add((eq.api.Object)new DrawObjectOperation().set_object(o));
			}
			((Renderable)surface).render(ops);
		}
		return this;
	}

	/**
	 * Takes the surface off the frame.
	 */
	public final void remove() {
		if(surface != null && frame != null) {
			frame.remove_surface(surface);
		}
		surface = null;
	}

	public final void move(double x, double y) {
		this.x = x;
		this.y = y;
		if(surface != null) {
			surface.move(x, y);
		}
	}

	/**
	 * Below 0 counts as 0 (fully transparent).
	 */
	public final void set_alpha(double a) {
		alpha = (a < 0.0) ? 0.0 : a;
		if(surface != null) {
			surface.set_alpha(alpha);
		}
	}

	public final void set_rotation(double a) {
		rotation = a;
		if(surface != null) {
			surface.set_rotation_angle(a);
		}
	}

	public final double get_x() { return x; }
	public final double get_y() { return y; }
	public final double get_width() { return width; }
	public final double get_height() { return height; }
	public final double get_alpha() { return alpha; }
	public final double get_rotation() { return rotation; }
}
