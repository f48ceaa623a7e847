package com.fenrorio.libgui;

import eq.api.Collection;
import eq.api.Iterateable;
import eq.api.Iterator;
import eq.api.LinkedList;

/**
 * A path from (start_x, start_y) through its elements, in order.
 */
public class CustomShape extends eq.api.Object implements Shape, Iterateable
{
	private double start_x = 0.0;
	private double start_y = 0.0;
	private Collection elements = LinkedList.eq_api_LinkedList_create();

	public static final CustomShape com_fenrorio_libgui_CustomShape_create(double x, double y) {
		CustomShape v = new CustomShape();
		v.start_x = x;
		v.start_y = y;
		return v;
	}

	public Iterator iterate() {
		return ((Iterateable)elements).iterate();
	}

	public final double get_start_x() { return start_x; }
	public final double get_start_y() { return start_y; }

	public final CustomShape line(double x, double y) {
		elements.add((eq.api.Object)CustomShapeElement.com_fenrorio_libgui_CustomShapeElement_create(CustomShapeElement.OP_LINE).set_x1(x).set_y1(y));
		return this;
	}

	public final CustomShape curve(double x1, double y1, double x2, double y2, double x3, double y3) {
		elements.add((eq.api.Object)CustomShapeElement.com_fenrorio_libgui_CustomShapeElement_create(CustomShapeElement.OP_CURVE).set_x1(x1).set_y1(y1).set_x2(x2).set_y2(y2).set_x3(x3).set_y3(y3));
		return this;
	}

	public final CustomShape arc(double xc, double yc, double radius, double angle1, double angle2) {
		elements.add((eq.api.Object)CustomShapeElement.com_fenrorio_libgui_CustomShapeElement_create(CustomShapeElement.OP_ARC).set_x1(xc).set_y1(yc).set_radius(radius).set_angle1(angle1).set_angle2(angle2));
		return this;
	}
}
