package com.fenrorio.libspriteengine;

import eq.api.TimeVal;

/**
 * Something that lives in a scene (SEScene.add_entity): initialized when added, ticked every
 * frame, cleaned up when removed. Its sprites go to its container, the scene unless
 * set_container gave a layer.
 */
public class SEEntity extends eq.api.Object
{
	private SEScene scene = null;
	private SEElementContainer container = null;

	public void initialize(SEResourceCache rsc) {
	}

	public void cleanup() {
	}

	/**
	 * delta: seconds since the previous frame.
	 */
	public void tick(TimeVal now, double delta) {
	}

	public final void remove_entity() {
		if(scene != null) {
			scene.remove_entity(this);
		}
	}

	public final SESprite add_sprite_for_image(SEImage image) {
		return container.add_sprite_for_image(image);
	}

	public final SESprite add_sprite_for_text(eq.api.String text, eq.api.String font) {
		return container.add_sprite_for_text(text, font);
	}

	public final double get_scene_width() {
		return (scene == null) ? 0.0 : scene.get_scene_width();
	}

	public final double get_scene_height() {
		return (scene == null) ? 0.0 : scene.get_scene_height();
	}

	/**
	 * Null once the entity has been removed.
	 */
	public final SEScene get_scene() {
		return scene;
	}

	final void set_scene(SEScene v) {
		scene = v;
		if(container == null) {
			container = v;
		}
	}

	public final SEEntity set_container(SEElementContainer v) { container = v; return this; }
}
