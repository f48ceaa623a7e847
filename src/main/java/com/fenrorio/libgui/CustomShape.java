/*
 * Path shape made of a start point plus a collection of elements. iterate hands out the
 * collection's own iterator, so callers walk the steps in the list's order.
 */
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
	/**
	 * Starts as an empty list, so iterate on a new shape yields nothing.
	 */
	private Collection elements = LinkedList.eq_api_LinkedList_create();

	public Iterator iterate() {
		return ((Iterateable)elements).iterate();
	}

	public final double get_start_x() { return start_x; }
	public final double get_start_y() { return start_y; }
}
