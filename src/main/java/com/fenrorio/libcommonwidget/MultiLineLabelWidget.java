/*
 * Shows text as a vertical stack of labels, one per newline-separated line, each wrapping on its
 * own. update_text rebuilds the lines from the stored text; set_text calls it once the widget is
 * initialized, and initialize calls it for text set earlier.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Font;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.VBoxWidget;

import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.StringSplitter;
import eq.api.StringStatic;

public class MultiLineLabelWidget extends VBoxWidget
{
	private Font font = null;
	private eq.api.String text = null;
	/**
	 * The alignment passed to every line label; set_text_align rebuilds the lines so it takes
	 * effect.
	 */
	private int align = LabelWidget.LEFT;

	@Override
	public void initialize() {
		super.initialize();
		// If no font was set beforehand, the theme's default font modified to monospace is used.
		if(font == null) {
			font = Theme.com_fenrorio_libwidget_Theme_font(null,null).modify(StringStatic.eq_api_StringStatic_for_strptr("monospace"));
		}
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)text) == false) {
			update_text();
		}
	}

	public final MultiLineLabelWidget set_text(eq.api.String value)
	{
		this.text = value;
		if(is_initialized()) {
			update_text();
		}
		return(this);
	}

	/**
	 * An empty line becomes a single space, so a blank line still gets a label with text.
	 */
	private final void add_line(eq.api.String value) {
		eq.api.String line = value;
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)line)) {
			line = StringStatic.eq_api_StringStatic_for_strptr(" ");
		}
		add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(line).set_font(font).set_text_align(align).set_wrap(true));
	}

	/**
	 * Appends lines after the existing ones without changing the stored text, so the next
	 * update_text drops them.
	 */
	public final MultiLineLabelWidget add_text(eq.api.String text) {
		// split on newline characters
		Iterator iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)StringSplitter.eq_api_StringSplitter_split(text, 10, -1));
		if(iter != null) {
			for(eq.api.Object item = iter.next(); item != null; item = iter.next()) {
				if(item instanceof eq.api.String) {
					eq.api.String line = (eq.api.String)item;
					add_line(line);
				}
			}
		}
		return(this);
	}

	private final void update_text() {
		// Removes every child first, so lines added with add_text are lost as well.
		remove_children();
		Iterator iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)StringSplitter.eq_api_StringSplitter_split(text, 10, -1));
		if(iter != null) {
			for(eq.api.Object item = iter.next(); item != null; item = iter.next()) {
				if(item instanceof eq.api.String) {
					eq.api.String line = (eq.api.String)item;
					add_line(line);
				}
			}
		}
	}

	public final MultiLineLabelWidget set_text_align(int _align)
	{
		this.align = _align;
		update_text();
		return(this);
	}

	/**
	 * Only stores the font; existing line labels keep their old font until the lines are rebuilt.
	 */
	public final MultiLineLabelWidget set_font(Font value)
	{
		this.font = value;
		return(this);
	}

	public final Font get_font()
	{
		return(font);
	}
}
