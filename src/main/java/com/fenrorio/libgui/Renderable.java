package com.fenrorio.libgui;

import eq.api.Collection;

/**
 * Paints a list of drawing operations (FillColorOperation, DrawObjectOperation, ...), replacing
 * what was rendered before.
 */
public interface Renderable
{
	public abstract void render(Collection ops);
}
