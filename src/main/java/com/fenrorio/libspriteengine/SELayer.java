package com.fenrorio.libspriteengine;

import com.fenrorio.libgui.Surface;

/**
 * A rectangle of the scene (SEScene.add_layer) holding sprites of its own: they are drawn where
 * the layer stands among the scene's sprites, clipped to it, at positions relative to it.
 */
public class SELayer extends eq.api.Object implements SEElementContainer
{
	private SEScene scene = null;
	private Surface surface = null;

	static final SELayer create(SEScene scene, Surface surface) {
		SELayer v = new SELayer();
		v.scene = scene;
		v.surface = surface;
		return v;
	}

	public SESprite add_sprite_for_image(SEImage image) {
		return scene.add_sprite(surface).set_image(image);
	}

	public SESprite add_sprite_for_text(eq.api.String text, eq.api.String font) {
		return scene.add_sprite(surface).set_text(text, font);
	}

	final Surface get_surface() {
		return surface;
	}
}
