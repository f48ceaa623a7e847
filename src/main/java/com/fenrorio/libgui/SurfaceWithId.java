/*
 * Surface that can be tagged with a string identifier.
 */
package com.fenrorio.libgui;

public interface SurfaceWithId
{
	public abstract void set_surface_id(eq.api.String id);
}
