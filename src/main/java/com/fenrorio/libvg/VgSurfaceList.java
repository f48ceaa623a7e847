/*
 * Keeps the sibling surfaces of one level as a doubly linked list and draws them recursively with
 * clipping. The first surface is held in child, and its prev points back to this list; later
 * surfaces link through their own prev and next, and insertion and removal use that to tell the
 * head from other nodes. draw walks from head to tail, so earlier surfaces are painted first, and
 * it descends into each surface's own child list. Every insert sets the surface's container, which
 * remove_surface later uses to find the surfaces to invalidate.
 */
package com.fenrorio.libvg;

import com.fenrorio.libgui.Position;
import com.fenrorio.libgui.Rectangle;
import com.fenrorio.libgui.Size;
import com.fenrorio.libgui.Surface;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.Stack;

public class VgSurfaceList extends eq.api.Object
{
	/**
	 * Owning surface, invalidated by remove_surface when one of its children is removed.
	 */
	private VgSurface parent = null;

	/**
	 * The old child's container is cleared only when c is null; when another surface replaces it,
	 * the previous head keeps its container.
	 */
	public final void set_child(VgSurface c) {
		if(this.child!=null && c==null) {
			this.child.set_container(null);
		}
		this.child = c;
		if(this.child!=null) {
			this.child.set_container(this);
		}
	}

	public final VgSurface get_child() {
		return child;
	}

	private VgSurface child = null;

	// Applies every clip rectangle on the stack and returns their combined bounds
	private final VgPathRectangle play_clips(VgContext context, Stack clips) {
		int cx1 = 0; int cy1 = 0;
		int cx2 = 0; int cy2 = 0;
		// Clearing first and then applying every stacked rectangle means that calling this again
		// after a pop restores the outer clip.
		context.clip_clear();
		Iterator clip_iter = IteratorStatic.eq_api_IteratorStatic_for_object(clips);
		if(clip_iter != null) {
			for(var clip_item = clip_iter.next() ; clip_item != null ; clip_item = clip_iter.next()) {
				if(clip_item instanceof VgPathRectangle) {
					VgPathRectangle r = (VgPathRectangle)clip_item;
					context.clip(0, 0, r, null);
					// The bounds start at 0, and each rectangle can only lower cx1 and cy1 or
					// raise cx2 and cy2 from there.
					if(cx1<0 || r.get_x()<cx1) cx1 = r.get_x();
					if(cy1<0 || r.get_y()<cy1) cy1 = r.get_y();
					if(cx2<0 || r.get_x()+r.get_w()>cx2) cx2 = r.get_x()+r.get_w();
					if(cy2<0 || r.get_y()+r.get_h()>cy2) cy2 = r.get_y()+r.get_h();
				}
			}
		}
		return VgPathRectangle.com_fenrorio_libvg_VgPathRectangle_create(cx1, cy1, cx2-cx1, cy2-cy1);
	}

	public final void draw(VgContext context, int x, int y, int w, int h, Stack clips) {
		VgSurface ss = this.child;
		while(ss!=null) {
			double ssx = ss.get_x();
			double ssy = ss.get_y();
			double ssw = ss.get_width();
			double ssh = ss.get_height();
			Rectangle da = ss.get_dirty_area();
			// When a dirty area is set, it replaces the surface bounds in the visibility test.
			if(da!=null) {
				double dx = ((Position)da).get_x();
				double dy = ((Position)da).get_y();
				double dw = ((Size)da).get_width();
				double dh = ((Size)da).get_height();
				// A surface is skipped only when it lies wholly outside the area. With x=0 and
				// w=100, a rectangle starting at 100 is skipped, but one ending exactly at 0 is
				// still drawn because the edge test is strict.
				if(dx+dw<x || dy+dh<y || dx>=x+w || dy>=y+h) {
					ss = ss.get_next();
					continue;
				}
			}
			else {
				if(ssx+ssw<x || ssy+ssh<y || ssx>=x+w || ssy>=y+h) {
					ss = ss.get_next();
					continue;
				}
			}
			ss.draw_in_context(context, (int)ssx, (int)ssy);
			VgSurfaceList cc = ss.get_child();
			if(cc!=null) {
				// Pushing this surface's bounds clips the nested list to it, and the combined clip
				// becomes the area passed to the recursive draw.
				clips.push(VgPathRectangle.com_fenrorio_libvg_VgPathRectangle_create((int)ss.get_x(), (int)ss.get_y(), (int)ss.get_width(), (int)ss.get_height()));
				VgPathRectangle rr = play_clips(context, clips);
				cc.draw(context, rr.get_x(), rr.get_y(), rr.get_w(), rr.get_h(), clips);
				// Popping and replaying restores the outer clip before the next sibling is drawn.
				clips.pop();
				play_clips(context, clips);
			}
			ss = ss.get_next();
		}
	}

	public final Surface add_surface_top(VgSurface v) {
		if(v==null) {
			return null;
		}
		// On an empty list v becomes the head, so its prev is this list rather than a surface.
		if(this.child==null) {
			this.set_child(v);
			v.set_next(null);
			v.set_prev(this);
			return v;
		}
		VgSurface ss = this.child;
		while(ss.get_next()!=null) {
			ss = ss.get_next();
		}
		ss.set_next(v);
		v.set_prev(ss);
		v.set_next(null);
		// set_child does this for a new head, but a tail has to be given its container here.
		v.set_container(this);
		return v;
	}

	public final Surface add_surface_bottom(VgSurface v) {
		if(v==null) {
			return null;
		}
		// The old head's back link moves to v, and v's prev becomes this list to mark it as the
		// new head.
		if(this.child!=null) {
			this.child.set_prev(v);
		}
		v.set_next(this.child);
		v.set_prev(this);
		this.set_child(v);
		return v;
	}

	public final Surface add_surface_above(VgSurface ssv, VgSurface surface) {
		if(surface==null) {
			return null;
		}
		// A null anchor appends to the top of this list.
		if(ssv==null) {
			return add_surface_top(surface);
		}
		var next = ssv.get_next();
		surface.set_next(next);
		if(next!=null) {
			next.set_prev(surface);
		}
		surface.set_prev(ssv);
		ssv.set_next(surface);
		// The new surface joins ssv's list, which need not be this one.
		surface.set_container(ssv.get_container());
		return surface;
	}

	public final Surface add_surface_below(VgSurface ssv, VgSurface surface) {
		if(surface==null) {
			return null;
		}
		if(ssv==null) {
			return add_surface_bottom(surface);
		}
		var prev = ssv.get_prev();
		surface.set_prev(prev);
		if(prev!=null && prev instanceof VgSurface) {
			((VgSurface)prev).set_next(surface);
		}
		surface.set_next(ssv);
		ssv.set_prev(surface);
		// If ssv was the head, its prev was the list, so surface takes over as head there.
		if(surface.get_prev() instanceof VgSurfaceList) {
			((VgSurfaceList)surface.get_prev()).set_child(surface);
		}
		surface.set_container(ssv.get_container());
		return surface;
	}

	public final Surface add_surface_inside(VgSurface ssv, VgSurface v) {
		if(v==null) {
			return null;
		}
		// With no anchor, v lands at the top of this list through add_surface_above.
		if(ssv==null) {
			return add_surface_above(ssv, v);
		}
		VgSurfaceList cc = ssv.get_child();
		// Child lists are created on first use, and v becomes the bottom of ssv's list.
		if(cc==null) {
			cc = new VgSurfaceList();
			ssv.set_child(cc);
		}
		return cc.add_surface_bottom(v);
	}

	public final void remove_surface(VgSurface ssv) {
		if(ssv==null) {
			return;
		}
		// Invalidation runs before unlinking, while the container, its parent and its head are
		// still reachable.
		ssv.invalidate_all();
		VgSurfaceList ssvc = ssv.get_container();
		if(ssvc!=null) {
			VgSurface ssvp = ssvc.get_parent();
			if(ssvp!=null) {
				ssvp.invalidate_all();
			}
			VgSurface ssvch = ssvc.get_child();
			if(ssvch!=null) {
				ssvch.invalidate_all();
			}
		}
		ssv.set_parent(null);
		eq.api.Object prev = ssv.get_prev();
		VgSurface next = ssv.get_next();
		// A list as prev means ssv was the head, so next becomes the new head.
		if(prev instanceof VgSurface) {
			((VgSurface)prev).set_next(next);
		}
		else if(prev instanceof VgSurfaceList) {
			((VgSurfaceList)prev).set_child(next);
		}
		if(next!=null && next instanceof VgSurface) {
			next.set_prev(prev);
		}
		VgSurfaceList cc = ssv.get_child();
		// Nested surfaces are removed recursively before ssv's own links are cut.
		if(cc!=null) {
			cc.clear_surface();
		}
		ssv.set_next(null);
		ssv.set_prev(null);
		ssv.set_child(null);
	}

	public final void clear_surface() {
		// Each removal makes the next surface the head through its prev link, so the loop ends
		// once the list is empty.
		while(this.child!=null) {
			remove_surface(this.child);
		}
	}

	public final VgSurfaceList set_parent(VgSurface v) { parent = v; return this; }
	public final VgSurface get_parent() { return parent; }
}
