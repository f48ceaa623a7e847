/*
 * Requires implementers to return a VgContext through get_vg_context.
 */
package com.fenrorio.libvg;

public interface VgRenderable
{
	public abstract VgContext get_vg_context();
}
