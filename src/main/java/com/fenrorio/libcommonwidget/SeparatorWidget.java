/*
 * Draws up to two one-pixel lines through the widget's centre, each switched by its own flag. Both
 * flags start true, so a plain instance draws a cross. The setters call update_view so a change is
 * redrawn.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

/**
 * A one pixel line through the middle, across (horizontal) and/or down (vertical), in the draw
 * color inherited from the parents, grey when there is none.
 */
public class SeparatorWidget extends Widget
{
	private boolean horizontal = true;
	private boolean vertical = true;

	public final SeparatorWidget set_horizontal(boolean v) {
		horizontal = v;
		update_view();
		return this;
	}

	public final SeparatorWidget set_vertical(boolean v) {
		vertical = v;
		update_view();
		return this;
	}

	@Override
	public Collection render() {
		Color c = get_draw_color();
		if(c == null) {
			c = Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("gray"));
		}
		LinkedList ops = LinkedList.eq_api_LinkedList_create();
		if(horizontal) {
			// Example: height 9 gives a row at y 4 spanning the full width, 1 pixel high.
			ops.add((eq.api.Object)new FillColorOperation().set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create(0, (int)(get_height() / 2), get_width(), 1)).set_color(c));
		}
		if(vertical) {
			ops.add((eq.api.Object)new FillColorOperation().set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create((int)(get_width() / 2), 0, 1, get_height())).set_color(c));
		}
		// With both flags false the list is returned empty.
		return ops;
	}
}
