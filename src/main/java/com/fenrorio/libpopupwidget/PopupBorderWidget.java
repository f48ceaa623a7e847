/*
 * Frames a widget for popup use. It stacks a gradient canvas, with an outline based on the theme's
 * base color, under a layer that holds the widget inside a 1mm margin. Because initialize reads
 * the widget field, set_widget must be called before the widget is initialized.
 */
package com.fenrorio.libpopupwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.Widget;

import eq.api.StringStatic;

public class PopupBorderWidget extends LayerWidget
{
	private Widget widget = null;

	public static final PopupBorderWidget com_fenrorio_libpopupwidget_PopupBorderWidget_instance() {
		return new PopupBorderWidget();
	}

	public PopupBorderWidget() {
	}

	public void initialize() {
		super.initialize();
		set_draw_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("white")));
		// The gradient and outline colors are duplicates of the theme base color, made with the
		// arguments 50% and 120%.
		add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color_gradient(Theme.com_fenrorio_libwidget_Theme_get_base_color().dup(StringStatic.eq_api_StringStatic_for_strptr("50%"))).set_outline_color(Theme.com_fenrorio_libwidget_Theme_get_base_color().dup(StringStatic.eq_api_StringStatic_for_strptr("120%"))));
		add(new LayerWidget().set_margin(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0)).add(widget));
	}

	public final PopupBorderWidget set_widget(Widget v) { widget = v; return this; }
	public final Widget get_widget() { return widget; }
}
