/*
 * Paints a rectangle, optionally rounded, over the widget's bounds, with a fill, an outline or
 * both. Each setter stores its value and calls update_view. render turns the stored state into
 * drawing operations: a solid fill for one color, a vertical gradient for two, and a stroke when
 * an outline color and a non-empty width are set.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.FillGradientOperation;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libgui.RoundedRectangleShape;
import com.fenrorio.libgui.Shape;
import com.fenrorio.libgui.StrokeOperation;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

public class CanvasWidget extends Widget
{
	private Color color;
	private Color color2;
	private Color outline_color;
	/**
	 * Outline width and rounding radius are unit strings that are converted with px only at render
	 * time; the width defaults to a theme value with a fallback.
	 */
	private eq.api.String outline_width;
	private boolean rounded;
	private eq.api.String rounding_radius;
	public CanvasWidget() {
		color = null;
		color2 = null;
		outline_color = null;
		outline_width = null;
		rounded = false;
		rounding_radius = null;
		rounding_radius = StringStatic.eq_api_StringStatic_for_strptr("1000um");
		outline_width = Theme.com_fenrorio_libwidget_Theme_string(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libwidget.outline_width"), StringStatic.eq_api_StringStatic_for_strptr("333um"));
	}
	public final static CanvasWidget com_fenrorio_libwidget_CanvasWidget_instance() {
		return(new CanvasWidget());
	}
	public final static CanvasWidget com_fenrorio_libwidget_CanvasWidget_for_color_gradient(Color color) {
		return((new CanvasWidget()).set_color_gradient(color));
	}
	public final static CanvasWidget com_fenrorio_libwidget_CanvasWidget_for_color(Color color) {
		return((new CanvasWidget()).set_color(color));
	}
	public final static CanvasWidget com_fenrorio_libwidget_CanvasWidget_for_colors(Color a, Color b) {
		return(((new CanvasWidget()).set_color(a)).set_color2(b));
	}
	public final CanvasWidget set_color(Color color) {
		this.color = color;
		this.update_view();
		return(this);
	}
	/**
	 * Sets both colors with a single update_view call.
	 */
	public final CanvasWidget set_colors(Color color1, Color color2) {
		this.color = color1;
		this.color2 = color2;
		this.update_view();
		return(this);
	}
	/**
	 * Derives both gradient colors from one color through dup with two different percentages; null
	 * clears both, which leaves render with no fill.
	 */
	public final CanvasWidget set_color_gradient(Color color) {
		if(color == null) {
			this.color = null;
			this.color2 = null;
		}
		else {
			this.color = color.dup(StringStatic.eq_api_StringStatic_for_strptr("125%"));
			this.color2 = color.dup(StringStatic.eq_api_StringStatic_for_strptr("75%"));
		}
		this.update_view();
		return(this);
	}
	public final Color get_color() {
		return(this.color);
	}
	public final CanvasWidget set_color2(Color color2) {
		this.color2 = color2;
		this.update_view();
		return(this);
	}
	public final Color get_color2() {
		return(this.color2);
	}
	public final CanvasWidget set_outline_color(Color outline_color) {
		this.outline_color = outline_color;
		this.update_view();
		return(this);
	}
	public final Color get_outline_color() {
		return(this.outline_color);
	}
	public final CanvasWidget set_outline_width(eq.api.String outline_width) {
		this.outline_width = outline_width;
		this.update_view();
		return(this);
	}
	public final eq.api.String get_outline_width() {
		return(this.outline_width);
	}
	public final CanvasWidget set_rounded(boolean rounded) {
		this.rounded = rounded;
		this.update_view();
		return(this);
	}
	public final boolean get_rounded() {
		return(this.rounded);
	}
	public final CanvasWidget set_rounding_radius(eq.api.String rounding_radius) {
		this.rounding_radius = rounding_radius;
		this.update_view();
		return(this);
	}
	public final eq.api.String get_rounding_radius() {
		return(this.rounding_radius);
	}
	/**
	 * Returns null when there is neither a fill color nor an outline color; otherwise it returns a
	 * list of at most two operations, with the fill added before the stroke.
	 */
	public Collection render() {
		LinkedList operations = null;
		if(this.color == null && this.outline_color == null) {
			return(null);
		}
		Shape shape = null;
		if(this.rounded) {
			// The shape is in local coordinates, starting at 0,0 and spanning the widget's size.
			shape = RoundedRectangleShape.com_fenrorio_libgui_RoundedRectangleShape_create(0, 0, this.get_width(), this.get_height(), this.px(this.rounding_radius, 0));
		}
		else {
			shape = RectangleShape.com_fenrorio_libgui_RectangleShape_create(0, 0, this.get_width(), this.get_height());
		}
		operations = LinkedList.eq_api_LinkedList_create();
		if(this.color != null) {
			// One color gives a solid fill and two give a vertical gradient from color to color2;
			// color2 without color draws no fill.
			if(this.color2 == null) {
				operations.add((new FillColorOperation()).set_shape(shape).set_color(this.color));
			}
			else {
				operations.add((new FillGradientOperation()).set_shape(shape).set_color1(this.color).set_color2(this.color2).set_type(FillGradientOperation.VERTICAL));
			}
		}
		if(this.outline_color != null) {
			// An empty outline width skips the stroke, so with no fill color the result is an
			// empty list rather than null.
			if(!(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)this.outline_width))) {
				operations.add((new StrokeOperation()).set_shape(shape).set_color(this.outline_color).set_width(this.px(this.outline_width, 0)));
			}
		}
		return(operations);
	}
}
