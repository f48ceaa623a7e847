package com.fenrorio.libspriteengine;

/**
 * Where sprites go: the scene itself, or one of its layers. A sprite added later is drawn above
 * the earlier ones.
 */
public interface SEElementContainer
{
	public abstract SESprite add_sprite_for_image(SEImage image);
	public abstract SESprite add_sprite_for_text(eq.api.String text, eq.api.String font);
}
