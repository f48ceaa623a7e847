/*
 * Displays an empty surface (its own content list and render() output are both empty) while it
 * keeps and dispatches to children like any ContainerWidget. Its on_move_diff does nothing, so
 * children are not shifted when it moves. The pointer, context and zoom handlers it overrides
 * instead subtract this widget's position from the incoming point before the base container
 * hit-tests its children.
 */
package com.fenrorio.libwidget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

public class ClipperContainerWidget extends ContainerWidget implements ClipperWidget
{
	public ClipperContainerWidget() {
		// The surface type is set in the constructor, before on_widget_initialized supplies the
		// surface content.
		set_surface_type(StringStatic.eq_api_StringStatic_for_strptr("ContainerSurface"));
	}

	@Override
	public void on_widget_initialized() {
		super.on_widget_initialized();
		// The surface content is an empty list, so the surface shows nothing from this widget
		// itself.
		set_surface_content(LinkedList.eq_api_LinkedList_create());
	}

	@Override
	public void do_update_view() {
	}

	@Override
	public Collection render() {
		return LinkedList.eq_api_LinkedList_create();
	}

	// Override coordinate sensitive event methods to correct coordinates.
	@Override
	public Widget get_hover_widget(int x, int y) {
		// The cast truncates toward zero: a point x=105 with get_x() = 20.7 gives 84.3, which
		// becomes 84.
		return super.get_hover_widget((int) (x - get_x()), (int) (y - get_y()));
	}

	@Override
	public boolean on_pointer_press(int x, int y, int button, int id) {
		return super.on_pointer_press((int) (x - get_x()), (int) (y - get_y()), button, id);
	}

	@Override
	public boolean on_pointer_release(int x, int y, int button, int id) {
		return super.on_pointer_release((int) (x - get_x()), (int) (y - get_y()), button, id);
	}

	@Override
	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		return super.on_pointer_cancel((int) (x - get_x()), (int) (y - get_y()), button, id);
	}

	@Override
	public boolean on_pointer_move(int x, int y, int id) {
		return super.on_pointer_move((int) (x - get_x()), (int) (y - get_y()), id);
	}

	@Override
	public boolean on_pointer_drag(int x, int y, int dx, int dy, int button, boolean drop, int id) {
		return super.on_pointer_drag((int) (x - get_x()), (int) (y - get_y()), dx, dy, button, drop, id);
	}

	@Override
	public boolean on_context(int x, int y) {
		return super.on_context((int) (x - get_x()), (int) (y - get_y()));
	}

	@Override
	public boolean on_context_drag(int x, int y, int dx, int dy, boolean drop, int id) {
		return super.on_context_drag((int) (x - get_x()), (int) (y - get_y()), dx, dy, drop, id);
	}

	@Override
	public boolean on_zoom(int x, int y, int dz) {
		return super.on_zoom((int) (x - get_x()), (int) (y - get_y()), dz);
	}

	@Override
	public void on_move_diff(double diffx, double diffy) {
	}
}
