package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.RoundedRectangleShape;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

/**
 * Holds a widget inside a margin of shadow_thickness and draws a soft dark shadow in that margin.
 * The widget is added in initialize, so it is set before.
 */
public class ShadowContainerWidget extends LayerWidget
{
	private Widget widget = null;
	private eq.api.String shadow_thickness = StringStatic.eq_api_StringStatic_for_strptr("1mm");

	public static final ShadowContainerWidget com_fenrorio_libcommonwidget_ShadowContainerWidget_for_widget(Widget widget) {
		ShadowContainerWidget v = new ShadowContainerWidget();
		v.widget = widget;
		return v;
	}

	public final ShadowContainerWidget set_shadow_thickness(eq.api.String v) {
		shadow_thickness = v;
		return this;
	}

	@Override
	public void initialize() {
		super.initialize();
		set_margin(px(shadow_thickness, 0));
		add(widget);
	}

	/**
	 * Three rounded rectangles of growing darkness towards the widget.
	 */
	@Override
	public Collection render() {
		int t = px(shadow_thickness, 0);
		LinkedList ops = LinkedList.eq_api_LinkedList_create();
		for(int i = 0; i < 3 && t > 0; i++) {
			double d = t * i / 3.0;
			ops.add((eq.api.Object)new FillColorOperation().set_shape(RoundedRectangleShape.com_fenrorio_libgui_RoundedRectangleShape_create(d, d, get_width() - 2 * d, get_height() - 2 * d, t - d)).set_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#00000030"))));
		}
		return ops;
	}
}
