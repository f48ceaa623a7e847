package com.fenrorio.libspriteengine;

public class SESpriteStatic
{
	/**
	 * Takes the sprite off the screen (a null or removed sprite is ignored). Always returns null,
	 * so the caller can drop its reference in the same assignment.
	 */
	public static final SESprite com_fenrorio_libspriteengine_SESpriteStatic_remove(SESprite sprite) {
		if(sprite != null) {
			sprite.remove();
		}
		return null;
	}
}
