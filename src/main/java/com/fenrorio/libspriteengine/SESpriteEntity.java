/*
 * Keeps its own x and y and copies them onto one sprite that exists only from initialize to
 * cleanup, so the position outlasts removal and re-adding.
 */
package com.fenrorio.libspriteengine;

/**
 * An entity shown as one sprite, made when the entity is initialized; set_xy places it before
 * that.
 */
public class SESpriteEntity extends SEEntity
{
	private SESprite sprite = null;
	private double x = 0.0;
	private double y = 0.0;

	public void initialize(SEResourceCache rsc) {
		super.initialize(rsc);
		// This works because add_entity sets the scene, and with it the container, before
		// initializing. The sprite starts empty, so set_image only takes effect after the entity
		// is added.
		sprite = add_sprite_for_image(null);
		sprite.move(x, y);
	}

	public void cleanup() {
		super.cleanup();
		// The helper returns null, dropping the sprite; x and y remain for the next initialize.
		sprite = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(sprite);
	}

	public final SESpriteEntity set_image(SEImage image) {
		if(sprite != null) {
			sprite.set_image(image);
		}
		return this;
	}

	public final SESpriteEntity set_xy(double x, double y) {
		move(x, y);
		return this;
	}

	public final void move(double x, double y) {
		this.x = x;
		this.y = y;
		if(sprite != null) {
			sprite.move(x, y);
		}
	}

	public final void set_alpha(double a) {
		if(sprite != null) {
			sprite.set_alpha(a);
		}
	}

	public final double get_x() { return x; }
	public final double get_y() { return y; }
	public final double get_width() { return (sprite == null) ? 0.0 : sprite.get_width(); }
	public final double get_height() { return (sprite == null) ? 0.0 : sprite.get_height(); }
	public final double get_alpha() { return (sprite == null) ? 0.0 : sprite.get_alpha(); }
}
