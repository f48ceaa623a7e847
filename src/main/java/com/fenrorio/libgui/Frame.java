package com.fenrorio.libgui;

/**
 * A window or view hosting a FrameController, with a stack of surfaces: a later surface is drawn
 * above an earlier one. The add methods return null when no surface could be made.
 */
public interface Frame extends Size
{
	public abstract int get_dpi();
	public abstract FrameController get_controller();
	public abstract Surface add_surface_top();
	public abstract Surface add_surface_bottom();
	public abstract Surface add_surface_above(Surface ref);
	/**
	 * Adds a surface at the bottom of the children of ref; children are clipped to ref.
	 */
	public abstract Surface add_surface_inside(Surface ref);
	public abstract void remove_surface(Surface s);
}
