/*
 * Builds a sample widget tree and shows it through a WidgetEngine in the activity's frame. Example
 * puts a gradient canvas and a vertical box into a layer. The box holds a title, a button that
 * opens a menu, a button that sends the event "popup", a status label, a progress bar and a
 * scroller of thirty labels. Example's on_event opens a popup when the event is "popup", and for
 * every event it writes that event into the status label. On creation, the application and GUI
 * engine are initialized before the superclass step, and create_main_object wraps a new Example in
 * the engine.
 */
package com.fenrorio.widgetexample;

import com.fenrorio.libandroidgui.FrameActivity;
import com.fenrorio.libcommonwidget.ButtonWidget;
import com.fenrorio.libcommonwidget.LabelWidget;
import com.fenrorio.libcommonwidget.MenuWidget;
import com.fenrorio.libcommonwidget.ProgressBarWidget;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;
import com.fenrorio.libguiengine.GUIEngine;
import com.fenrorio.libpopupwidget.Popup;
import com.fenrorio.libpopupwidget.PopupBorderWidget;
import com.fenrorio.libpopupwidget.PopupSettings;
import com.fenrorio.libscrollerwidget.VScrollerWidget;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.VBoxWidget;
import com.fenrorio.libwidget.WidgetEngine;

import eq.api.Application;
import eq.api.EventReceiver;
import eq.api.StringStatic;

/**
 * The widget toolkit's example: a widget tree shown by a WidgetEngine in the activity's frame. A
 * button opens a menu, another a popup; a label shows the last event, over a progress bar and a
 * scrolled list.
 */
public class WidgetExampleActivity extends FrameActivity
{
	/**
	 * Wraps a Java string as the toolkit's string type, which every text, unit and event below
	 * uses.
	 */
	private static eq.api.String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	public static class Example extends LayerWidget implements EventReceiver
	{
		/**
		 * Kept so on_event can rewrite it; it is set when initialize adds it to the box.
		 */
		private LabelWidget status = null;

		@Override
		public void initialize() {
			super.initialize();
			add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color_gradient(Color.com_fenrorio_libgui_Color_instance(s("#c0c8e0"))));
			VBoxWidget box = new VBoxWidget();
			// Margin and spacing are given as millimetre texts and converted by px.
			box.set_margin(px(s("3mm"), 0));
			box.set_spacing(px(s("2mm"), 0));
			box.add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(s("Widget example")).set_font(Font.com_fenrorio_libgui_Font_instance(s("5mm bold"))));
			MenuWidget menu = MenuWidget.com_fenrorio_libcommonwidget_MenuWidget_instance().set_header_text(s("Menu"));
			// add_entry and add_separator return the menu, so calls chain and the separator lands
			// between the two items.
			menu.add_entry(null, s("First item"), null, s("first")).add_separator().add_entry(null, s("Second item"), null, s("second"));
			box.add(ButtonWidget.com_fenrorio_libcommonwidget_ButtonWidget_for_string(s("Open menu")).set_popup(menu));
			box.add(ButtonWidget.com_fenrorio_libcommonwidget_ButtonWidget_for_string(s("Show popup")).set_event(s("popup")));
			box.add(status = LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(s("No event yet")));
			// The bar gets value 40 against max 100, and its label text is set by hand to match.
			box.add(ProgressBarWidget.com_fenrorio_libcommonwidget_ProgressBarWidget_instance().set_max(100).set_value(40).set_text(s("40 %")));
			VBoxWidget lines = new VBoxWidget();
			for(int i = 1; i <= 30; i++) {
				lines.add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(s("Scrolled line " + i)));
			}
			// The thirty lines sit inside a scroller, not directly in the box, and the scroller is
			// added through add_vbox with the value 1.
			box.add_vbox(1, new VScrollerWidget().add_scroller(lines));
			add(box);
		}

		public void on_event(eq.api.Object ev) {
			// Compares the toolkit string "popup" with the event object.
			if(s("popup").equals(ev)) {
				PopupBorderWidget pb = PopupBorderWidget.com_fenrorio_libpopupwidget_PopupBorderWidget_instance().set_widget(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(s("A popup: tap outside to close")).set_font(Font.com_fenrorio_libgui_Font_instance(s("color=white"))));
				// The popup is opened on the engine that get_engine returns for this widget, with
				// set_modal(false).
				Popup.com_fenrorio_libpopupwidget_Popup_execute(get_engine(), PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(pb).set_modal(false));
			}
			// Runs for every event, including "popup". The text uses Java concatenation, so ev
			// shows as its toString.
			status.set_text(s("Last event: " + ev));
		}
	}

	@Override
	public void on_create_custom() {
		// Unlike WidgetTestActivity, which passes nulls, this call gives a display name and a
		// version.
		Application.eq_api_Application_initialize(s("com.je.hellobrain"), s("Widget example"), s("1.0"), null, null, null, null);
		GUIEngine.com_fenrorio_libguiengine_GUIEngine_initialize();
		super.on_create_custom();
	}

	@Override
	public eq.api.Object create_main_object() {
		return WidgetEngine.com_fenrorio_libwidget_WidgetEngine_for_widget(new Example());
	}
}
