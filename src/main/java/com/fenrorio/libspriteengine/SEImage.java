/*
 * Carries only an id: SESprite.set_image looks it up with SEResourceCache.get_image, so it must
 * match an id given to prepare_image.
 */
package com.fenrorio.libspriteengine;

/**
 * Names an image prepared in the scene's SEResourceCache.
 */
public class SEImage extends eq.api.Object
{
	private eq.api.String resource = null;

	public static final SEImage com_fenrorio_libspriteengine_SEImage_for_resource(eq.api.String id) {
		return new SEImage().set_resource(id);
	}

	public final SEImage set_resource(eq.api.String v) { resource = v; return this; }
	public final eq.api.String get_resource() { return resource; }
}
