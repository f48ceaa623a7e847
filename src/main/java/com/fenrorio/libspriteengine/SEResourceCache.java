package com.fenrorio.libspriteengine;

import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.TextProperties;

import eq.api.HashTable;
import eq.api.Primitive;
import eq.api.StringStatic;
import eq.api.Stringable;

/**
 * Images and fonts of a scene, each under an id of the scene's choosing. Preparing an id again
 * replaces what it held.
 */
public class SEResourceCache extends eq.api.Object
{
	private Frame frame = null;
	private HashTable images = HashTable.eq_api_HashTable_create();
	private HashTable fonts = HashTable.eq_api_HashTable_create();

	/**
	 * Loads the drawable `resource' scaled to w x h pixels; a size of 0 or less keeps that side
	 * in proportion (both: the drawable's own size). A missing drawable leaves the id empty.
	 */
	public void prepare_image(eq.api.String id, eq.api.String resource, double w, double h) {
		Image img = null;
		if(GUIStatic.engine != null) {
			img = GUIStatic.engine.create_image_for_resource(resource, (int)w, (int)h);
		}
		images.set(id, (eq.api.Object)img);
	}

	public Image get_image(eq.api.String id) {
		eq.api.Object o = images.get(id);
		return (o instanceof Image) ? (Image)o : null;
	}

	/**
	 * desc is a Font description such as "Comic Sans MS color=white"; height is the font size in
	 * pixels.
	 */
	public void prepare_font(eq.api.String id, eq.api.String desc, double height) {
		eq.api.String size = ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%dpx").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer((int)height))).to_string();
		fonts.set(id, (eq.api.Object)Font.com_fenrorio_libgui_Font_instance(desc).set_size(size));
	}

	/**
	 * Lays out the text in the font prepared under `font'.
	 */
	public TextLayout layout_text(eq.api.String text, eq.api.String font) {
		if(text == null || GUIStatic.engine == null) {
			return null;
		}
		eq.api.Object f = fonts.get(font);
		return GUIStatic.engine.layout_text(new TextProperties().set_text(text).set_font((f instanceof Font) ? (Font)f : null), frame, -1);
	}

	public final SEResourceCache set_frame(Frame v) { frame = v; return this; }
}
