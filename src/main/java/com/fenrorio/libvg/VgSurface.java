/*
 * Represents one drawable surface in a nested tree, positioned relative to the surface that owns
 * its container list. It either caches its drawing operations in an offscreen bitmap or replays
 * them on each draw. Every change of position, size, scale, alpha or rotation reports the affected
 * area, in absolute coordinates, to the parent frame through invalidate. A bitmap exists only once
 * the size is at least one pixel and render has run.
 */
package com.fenrorio.libvg;

import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.Position;
import com.fenrorio.libgui.Rectangle;
import com.fenrorio.libgui.RectangleStatic;
import com.fenrorio.libgui.Renderable;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.Surface;

import eq.api.Collection;
import eq.api.Log;
import eq.api.StringStatic;

public class VgSurface extends eq.api.Object implements Renderable, VgRenderable, Position, Size, Surface
{
	private VgFrame parent = null;
	private double x = 0.0;
	private double y = 0.0;
	private double w = 0.0;
	private double h = 0.0;
	private double scale = 1.0;
	private double alpha = 1.0;
	private double rotation = 0.0;
	private Collection ops = null;
	private VgRenderableImage bitmap = null;
	private VgSurface next = null;
	private eq.api.Object prev = null;
	/**
	 * When true, draws use the bitmap filled by update_bitmap; when false, the ops are replayed on
	 * every draw.
	 */
	private boolean cached = true;
	private VgSurfaceList child = null;
	private VgSurfaceList container = null;
	/**
	 * Repaint area relative to the surface origin. It stays null until a rotation angle is set.
	 */
	private Rectangle dirty_area = null;

	/**
	 * Clearing the child list detaches the old list's parent, and a non-null list gets this
	 * surface as its parent.
	 */
	public final VgSurface set_child(VgSurfaceList list) {
		if(this.child != null && list == null) {
			this.child.set_parent(null);
		}
		this.child = list;
		if(this.child != null) {
			this.child.set_parent(this);
		}
		return this;
	}

	public final VgSurfaceList get_child() {
		return this.child;
	}

	/**
	 * Cached surfaces draw the bitmap with the draw transform and show nothing while no bitmap
	 * exists. Uncached ones replay the ops at the given offset without that transform.
	 */
	public final void draw_in_context(VgContext context, int ssx, int ssy) {
		if(this.cached) {
			if(this.bitmap != null) {
				context.draw_graphic(ssx, ssy, this.get_draw_transform(), (Image)this.bitmap);
			}
		}
		else {
			VgRenderer.com_fenrorio_libvg_VgRenderer_render_to_vg_context(this.ops, context, ssx, ssy);
		}
	}

	/**
	 * The ops are stored before update_bitmap, which reads them. The whole area is then
	 * invalidated so the new content gets repainted.
	 */
	public void render(Collection ops) {
		this.ops = ops;
		if(this.cached) {
			this.update_bitmap();
		}
		this.invalidate_all();
	}

	public final VgTransform get_draw_transform() {
		return new VgTransform().set_scale_x(this.scale).set_scale_y(this.scale).set_alpha(this.alpha).set_rotate_angle(this.rotation);
	}

	public final Rectangle get_dirty_area() {
		Rectangle rectangle;
		if(this.dirty_area != null) {
			double x = ((Position)this.dirty_area).get_x() + this.get_x();
			double y = ((Position)this.dirty_area).get_y() + this.get_y();
			rectangle = RectangleStatic.com_fenrorio_libgui_RectangleStatic_instance((int)x, (int)y, (int)((Size)this.dirty_area).get_width(), (int)((Size)this.dirty_area).get_height());
		}
		else {
			rectangle = null;
		}
		return rectangle;
	}

	public final void invalidate(int x, int y, int w, int h) {
		if(this.parent != null) {
			this.parent.invalidate((int)(this.get_x() + x), (int)(this.get_y() + y), w, h);
		}
	}

	/**
	 * The dirty area is used only when a parent exists; otherwise the call falls through to
	 * invalidate, which does nothing without a parent.
	 */
	public final void invalidate_all() {
		if(this.dirty_area != null && this.parent != null) {
			this.invalidate((int)((Position)this.dirty_area).get_x(), (int)((Position)this.dirty_area).get_y(), (int)((Size)this.dirty_area).get_width(), (int)((Size)this.dirty_area).get_height());
		}
		else {
			this.invalidate(0, 0, (int)this.get_width(), (int)this.get_height());
		}
	}

	/**
	 * Reads the owner surface's get_x, which in turn adds its own container offset, so the result
	 * is absolute. For example, a surface at 5 whose owner sits at 10 inside another at 3 ends up
	 * at 18.
	 */
	public final double get_container_x() {
		if(this.container != null) {
			VgSurface p = this.container.get_parent();
			if(p != null) {
				return p.get_x();
			}
		}
		return 0.0;
	}

	public final double get_container_y() {
		if(this.container != null) {
			VgSurface p = this.container.get_parent();
			if(p != null) {
				return p.get_y();
			}
		}
		return 0.0;
	}

	public double get_x() {
		return this.x + this.get_container_x();
	}

	public double get_y() {
		return this.y + this.get_container_y();
	}

	public double get_width() {
		return this.w;
	}

	public double get_height() {
		return this.h;
	}

	public void move(double x, double y) {
		// Invalidating both before and after the change repaints the old and the new position.
		if(this.x != x || this.y != y) {
			this.invalidate_all();
			this.x = x;
			this.y = y;
			this.invalidate_all();
		}
	}

	public final void update_bitmap() {
		if(this.get_width() < 1.0 || this.get_height() < 1.0) {
			return;
		}
		// A new image is made only when none exists or its size differs. If creation fails, the
		// field becomes null and the old image is dropped.
		if(this.bitmap == null || ((Size)this.bitmap).get_width() != this.get_width() || ((Size)this.bitmap).get_height() != this.get_height()) {
			this.bitmap = VgRenderableImageStatic.com_fenrorio_libvg_VgRenderableImageStatic_create((int)this.get_width(), (int)this.get_height());
		}
		if(this.bitmap == null) {
			Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("update_bitmap: VgRenderableImage is null"), null);
		}
		else {
			VgContext ctx = ((VgRenderable)this.bitmap).get_vg_context();
			if(ctx != null) {
				// The whole bitmap is cleared before the ops are replayed at origin 0,0, so
				// earlier content does not remain.
				ctx.clear(0, 0, VgPathRectangle.com_fenrorio_libvg_VgPathRectangle_create(0, 0, (int)((Size)this.bitmap).get_width(), (int)((Size)this.bitmap).get_height()), null);
				VgRenderer.com_fenrorio_libvg_VgRenderer_render_to_vg_context(this.ops, ctx, 0, 0);
			}
		}
	}

	/**
	 * Resizing invalidates the area but does not repaint the bitmap; a later render call refreshes
	 * it.
	 */
	public void resize(double w, double h) {
		if(this.get_width() != w || this.get_height() != h) {
			this.invalidate_all();
			this.w = w;
			this.h = h;
			if(this.dirty_area != null) {
				// The dirty square is rebuilt from the longer edge: w 100, h 40 gives origin
				// -50,-50 with side 200.
				double ll = w;
				if(h > ll) {
					ll = h;
				}
				double w2 = ll / 2.0;
				this.dirty_area = RectangleStatic.com_fenrorio_libgui_RectangleStatic_instance((int)-w2, (int)-w2, (int)(2.0 * ll), (int)(2.0 * ll));
			}
			this.invalidate_all();
		}
	}

	public void move_resize(double x, double y, double w, double h) {
		this.move(x, y);
		this.resize(w, h);
	}

	public void set_scale(double s) {
		if(this.scale != s) {
			this.scale = s;
			this.invalidate_all();
		}
	}

	public void set_alpha(double a) {
		if(this.alpha != a) {
			this.alpha = a;
			this.invalidate_all();
		}
	}

	public void set_rotation_angle(double a) {
		if(this.rotation != a) {
			this.rotation = a;
			double ll = this.get_width();
			if(this.get_height() > ll) {
				ll = this.get_height();
			}
			double w2 = ll / 2.0;
			// The old area is invalidated before dirty_area is replaced and the new one after, so
			// both regions are repainted.
			this.invalidate_all();
			this.dirty_area = RectangleStatic.com_fenrorio_libgui_RectangleStatic_instance((int)-w2, (int)-w2, (int)(2.0 * ll), (int)(2.0 * ll));
			this.invalidate_all();
		}
	}

	public double get_scale() {
		return this.scale;
	}

	public double get_alpha() {
		return this.alpha;
	}

	public double get_rotation_angle() {
		return this.rotation;
	}

	/**
	 * Null until update_bitmap has made a bitmap.
	 */
	public VgContext get_vg_context() {
		return (this.bitmap == null) ? (null) : (((VgRenderable)this.bitmap).get_vg_context());
	}

	public final VgSurface set_parent(VgFrame value) {
		this.parent = value;
		return this;
	}

	public final VgFrame get_parent() {
		return this.parent;
	}

	public final VgSurface set_next(VgSurface value) {
		this.next = value;
		return this;
	}

	public final VgSurface get_next() {
		return this.next;
	}

	public final VgSurface set_prev(eq.api.Object value) {
		this.prev = value;
		return this;
	}

	public final eq.api.Object get_prev() {
		return this.prev;
	}

	public final VgSurface set_cached(boolean value) {
		this.cached = value;
		return this;
	}

	public final boolean get_cached() {
		return this.cached;
	}

	public final VgSurface set_container(VgSurfaceList value) {
		this.container = value;
		return this;
	}

	public final VgSurfaceList get_container() {
		return this.container;
	}

}
