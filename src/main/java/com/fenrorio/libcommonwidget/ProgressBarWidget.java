/*
 * Draws a progress bar in one color: a rectangle outlining the widget and a filled rectangle whose
 * width is the value/max share of the full width. A label child shows the text, and set_text keeps
 * that label in step once it exists.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libgui.StrokeOperation;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

public class ProgressBarWidget extends LayerWidget
{
	private LabelWidget label = null;
	private eq.api.String text = null;
	private Color color = null;
	/**
	 * value and max both start at 0, so a new bar shows only its outline until max is set above 0.
	 */
	private int value = 0;
	private int max = 0;

	/**
	 * The label exists only between initialize and cleanup; before that, the text is stored and
	 * initialize uses it when it creates the label.
	 */
	public final ProgressBarWidget set_text(eq.api.String text) {
		this.text = text;
		if(label != null) {
			label.set_text(text);
		}
		return(this);
	}

	public final eq.api.String get_text() {
		return(text);
	}

	public final ProgressBarWidget set_color(Color color) {
		this.color = color;
		update_view();
		return(this);
	}

	public final Color get_color() {
		return(color);
	}

	public final ProgressBarWidget set_value(int value) {
		this.value = value;
		update_view();
		return(this);
	}

	public final int get_value() {
		return(value);
	}

	public final ProgressBarWidget set_max(int max) {
		this.max = max;
		update_view();
		return(this);
	}

	public final int get_max() {
		return(max);
	}

	/**
	 * Fills in defaults: the theme highlight color if no color was set, a 65mm width request and a
	 * 1mm margin, then creates the label.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if(color == null) {
			color = Theme.com_fenrorio_libwidget_Theme_get_highlight_color();
		}
		set_width_request(px(StringStatic.eq_api_StringStatic_for_strptr("65mm"), 0));
		// Empty text becomes a single space, so the label is always created with some text.
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)text)) {
			text = StringStatic.eq_api_StringStatic_for_strptr(" ");
		}
		add(label = LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(text));
		set_margin(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
	}

	@Override
	public void cleanup() {
		super.cleanup();
		label = null;
	}

	/**
	 * Returns the drawing operations: a stroke 500um wide around the widget bounds, then the fill.
	 * With value 30, max 120 and a widget 260 px wide, d is 0.25 and the fill is 65 px wide.
	 */
	@Override
	public Collection render() {
		LinkedList list = LinkedList.eq_api_LinkedList_create();
		list.add(new StrokeOperation().set_x(0.0).set_y(0.0).set_color(color).set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create(0.0, 0.0, get_width(), get_height())).set_width(px(StringStatic.eq_api_StringStatic_for_strptr("500um"), 0)));
		// When max is zero or negative, only the outline is drawn, which also avoids dividing by
		// zero.
		if(max > 0) {
			FillColorOperation operation = new FillColorOperation()
				.set_x(0.0)
				.set_y(0.0)
				.set_color(color);
			double d = ((double)value) / ((double)max);
			list.add(operation
				.set_shape(RectangleShape.com_fenrorio_libgui_RectangleShape_create(0.0, 0.0, get_width()*d, get_height())));
		}
		return(list);
	}

	public static final ProgressBarWidget com_fenrorio_libcommonwidget_ProgressBarWidget_instance() {
		return(new ProgressBarWidget());
	}
}
