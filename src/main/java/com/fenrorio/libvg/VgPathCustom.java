/*
 * Holds a custom vector path as a start point plus an ordered list of line, curve and arc
 * elements, and derives a bounding box from them on demand. The builder methods append an element
 * and mark the cached box stale by setting fields to -1. The get_x, get_y, get_w and get_h getters
 * then rebuild the box through compute_height_width before returning it.
 */
package com.fenrorio.libvg;

import eq.api.Collection;
import eq.api.Iterateable;
import eq.api.Iterator;
import eq.api.LinkedList;

public class VgPathCustom extends eq.api.Object implements Iterateable, VgPath
{
	/**
	 * Cached bounding box. Any value at or below zero counts as stale, so a box at origin 0 or
	 * with zero size is recomputed on every getter call.
	 */
	private int x = 0;
	private int y = 0;
	private int w = 0;
	private int h = 0;
	private int start_x = 0;
	private int start_y = 0;
	private Collection elements = null;

	public VgPathCustom() {
		this.elements = LinkedList.eq_api_LinkedList_create();
	}

	public static final VgPathCustom com_fenrorio_libvg_VgPathCustom_create(int x, int y) {
		VgPathCustom path = new VgPathCustom();
		path.start_x = x;
		path.start_y = y;
		return path;
	}

	public Iterator iterate() {
		return ((Iterateable)elements).iterate();
	}

	public final int get_start_x() {
		return start_x;
	}

	public final int get_start_y() {
		return start_y;
	}

	public int get_x() {
		this.compute_height_width();
		return this.x;
	}

	public int get_y() {
		this.compute_height_width();
		return this.y;
	}

	public int get_w() {
		this.compute_height_width();
		return this.w;
	}

	public int get_h() {
		this.compute_height_width();
		return this.h;
	}

	/**
	 * Grows a min/max box from the start point using one candidate point per element: the line
	 * end, the largest x and largest y of the three curve points, or the arc center plus radius.
	 * E.g. start (10,20) then line(30,5) gives x=10, y=5, w=20, h=15.
	 */
	private final void compute_height_width() {
		if(this.x <= 0 || this.y <= 0 || this.w <= 0 || this.h <= 0) {
			int wh = this.start_x;
			int wl = this.start_x;
			int hh = this.start_y;
			int hl = this.start_y;
			Iterator it = this.iterate();
			while(it != null) {
				eq.api.Object next = it.next();
				VgPathElement e = next instanceof VgPathElement ? (VgPathElement)next : null;
				// The walk ends at the first item that is not a VgPathElement, null included.
				if(e == null) {
					break;
				}
				int wc = 0;
				int hc = 0;
				int op = e.get_operation();
				if(op == VgPathElement.OP_LINE) {
					wc = e.get_x1();
					hc = e.get_y1();
				}
				else if(op == VgPathElement.OP_CURVE) {
					wc = e.get_x1();
					hc = e.get_y1();
					if(wc <= e.get_x2()) {
						wc = e.get_x2();
					}
					if(wc <= e.get_x3()) {
						wc = e.get_x3();
					}
					if(hc <= e.get_y2()) {
						hc = e.get_y2();
					}
					if(hc <= e.get_y3()) {
						hc = e.get_y3();
					}
				}
				else if(op == VgPathElement.OP_ARC) {
					wc = e.get_x1() + e.get_radius();
					hc = e.get_y1() + e.get_radius();
				}
				if(wh <= wc) {
					wh = wc;
				}
				if(wl >= wc) {
					wl = wc;
				}
				if(hh <= hc) {
					hh = hc;
				}
				if(hl >= hc) {
					hl = hc;
				}
			}
			this.x = wl;
			this.y = hl;
			this.w = wh - wl;
			this.h = hh - hl;
		}
	}

	public final VgPathCustom line(int x, int y) {
		this.elements.add(VgPathElement.com_fenrorio_libvg_VgPathElement_create(VgPathElement.OP_LINE).set_x1(x).set_y1(y));
		// Only w and h are reset, which is enough for the staleness check to fire.
		this.w = -1;
		this.h = -1;
		return this;
	}

	public final VgPathCustom curve(int x1, int y1, int x2, int y2, int x3, int y3) {
		this.elements.add(VgPathElement.com_fenrorio_libvg_VgPathElement_create(VgPathElement.OP_CURVE).set_x1(x1).set_y1(y1).set_x2(x2).set_y2(y2).set_x3(x3).set_y3(y3));
		this.x = -1;
		this.y = -1;
		this.w = -1;
		this.h = -1;
		return this;
	}

	public final VgPathCustom arc(int x, int y, int radius, double angle1, double angle2) {
		this.elements.add(VgPathElement.com_fenrorio_libvg_VgPathElement_create(VgPathElement.OP_ARC).set_x1(x).set_y1(y).set_radius(radius).set_angle1(angle1).set_angle2(angle2));
		this.w = -1;
		this.h = -1;
		return this;
	}

}
