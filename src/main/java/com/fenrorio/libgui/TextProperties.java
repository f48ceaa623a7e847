package com.fenrorio.libgui;

/**
 * What GUI.layout_text lays out. alignment: 0 left, 1 centre, 2 right; a wrap_width above 0
 * (pixels) breaks the text into lines no wider than that.
 */
public class TextProperties extends eq.api.Object
{
	private eq.api.String text = null;
	private Font font = null;
	private int alignment = 0;
	private int wrap_width = 0;

	public final TextProperties set_text(eq.api.String v) { text = v; return this; }
	public final eq.api.String get_text() { return text; }
	public final TextProperties set_font(Font v) { font = v; return this; }
	public final Font get_font() { return font; }
	public final TextProperties set_alignment(int v) { alignment = v; return this; }
	public final int get_alignment() { return alignment; }
	public final TextProperties set_wrap_width(int v) { wrap_width = v; return this; }
	public final int get_wrap_width() { return wrap_width; }
}
