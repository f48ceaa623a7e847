/*
 * Opens and closes popup widgets on a widget engine. Opening goes from widget, to execute, to
 * execute_in_frame when the engine has a frame. A modal popup with no master first tries a
 * separate popup frame, whose content is a PopupFrameLayerWidget. Otherwise
 * execute_in_widget_engine wraps the widget in a PopupContainerWidget placed on the engine's root
 * widget. That container is faded in and, if a timeout is set, closed later by a PopupCloseTimer.
 * Closing walks up to that container and removes it, or closes the whole frame when the popup
 * lives in its own frame.
 */
package com.fenrorio.libpopupwidget;

import com.fenrorio.libbackgroundtask.Timer;
import com.fenrorio.libbackgroundtask.TimerHandler;
import com.fenrorio.libgui.ClosableFrame;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.FrameStatic;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libgui.Length;
import com.fenrorio.libwidget.AbsoluteAlignWidget;
import com.fenrorio.libwidget.AlignWidget;
import com.fenrorio.libwidget.ContainerWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.RelativeAlignWidget;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetEngine;

import eq.api.Log;
import eq.api.StringStatic;

public class Popup extends eq.api.Object
{
	/**
	 * The walk starts at the parent, so a container or frame layer passed in directly is not
	 * itself counted. It stops as soon as a parent is not a Widget.
	 */
	public static final boolean com_fenrorio_libpopupwidget_Popup_is_popup(Widget widget) {
		if(widget == null) {
			return false;
		}
		// Walk up the parent chain looking for a popup container
		var pp = widget.get_parent();
		Widget p = pp instanceof Widget ? (Widget)pp : null;
		while(p != null) {
			if(p instanceof PopupContainerWidget) {
				return true;
			}
			if(p instanceof PopupFrameLayerWidget) {
				return true;
			}
			pp = p.get_parent();
			p = pp instanceof Widget ? (Widget)pp : null;
		}
		return false;
	}

	/**
	 * Returns true whatever engine is passed, including null.
	 */
	public static final boolean com_fenrorio_libpopupwidget_Popup_get_allow_native(WidgetEngine engine) {
		return true;
	}

	public static final void com_fenrorio_libpopupwidget_Popup_widget(WidgetEngine engine, Widget widget) {
		// Uses default settings: modal, no timeout, no master and x/y of -1. This lands in the
		// margin-aligned placement branch.
		com_fenrorio_libpopupwidget_Popup_execute(engine, PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(widget));
	}

	public static final boolean com_fenrorio_libpopupwidget_Popup_execute_in_frame(Frame frame, PopupSettings settings) {
		if((frame == null) || (settings == null)) {
			return false;
		}
		// A separate popup frame is tried only for modal popups without a master, and only when
		// the global engine has a window manager. If as_popup returns null, control falls through
		// to layering inside the frame's own engine.
		if((settings.get_modal() == true) && (settings.get_master() == null) && (GUIStatic.engine != null) && (GUIStatic.engine.get_window_manager() != null)) {
			Frame popup = FrameStatic.com_fenrorio_libgui_FrameStatic_as_popup(WidgetEngine.com_fenrorio_libwidget_WidgetEngine_for_widget(PopupFrameLayerWidget.com_fenrorio_libpopupwidget_Popup_PopupFrameLayerWidget_for_widget(settings.get_widget())), frame, settings.get_fullscreen());
			if(popup != null) {
				return true;
			}
		}
		FrameController fc = frame.get_controller();
		// The fallback needs the frame's controller to be a WidgetEngine, because the popup is
		// added to that engine's root widget.
		WidgetEngine we = fc instanceof WidgetEngine ? (WidgetEngine)fc : null;
		if(we == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Popup.execute_in_frame: Can't do popups and frame controller is not a widget engine. Don't know what to do."), null);
			return false;
		}
		return com_fenrorio_libpopupwidget_Popup_execute_in_widget_engine(we, settings);
	}

	public static final boolean com_fenrorio_libpopupwidget_Popup_execute(WidgetEngine engine, PopupSettings settings) {
		if(engine == null) {
			return false;
		}
		// Engines that have a frame go through execute_in_frame, so the separate-frame path gets a
		// chance first.
		var ff = engine.get_frame();
		if(ff != null) {
			return com_fenrorio_libpopupwidget_Popup_execute_in_frame(ff, settings);
		}
		return com_fenrorio_libpopupwidget_Popup_execute_in_widget_engine(engine, settings);
	}

	public static final boolean com_fenrorio_libpopupwidget_Popup_execute_in_widget_engine(WidgetEngine engine, PopupSettings settings) {
		if((settings == null) || (settings.get_widget() == null) || (engine == null)) {
			return false;
		}
		var rootwidget = engine.get_root_widget();
		if(rootwidget == null) {
			return false;
		}
		Widget widget = settings.get_widget();
		if(widget == null) {
			return false;
		}
		var timeout = settings.get_timeout();
		var modal = settings.get_modal();
		var master = settings.get_master();
		var wx = settings.get_x();
		var wy = settings.get_y();
		var fullscreen = settings.get_fullscreen();
		Widget toadd = widget;
		Widget v = null;
		// Placement precedence: fullscreen, then master, then explicit coordinates. Coordinates
		// count only when both are >= 0, so x=10 with y=-1 falls to the aligned branch.
		if(fullscreen) {
			v = new PopupContainerWidget().set_modal(modal).add(toadd);
		}
		else if(master != null) {
			v = new PopupContainerWidget().set_modal(modal).add(RelativeAlignWidget.com_fenrorio_libwidget_RelativeAlignWidget_for_widget(master, settings.get_force_same_width()).add(toadd));
		}
		else if(wx >= 0 && wy >= 0) {
			v = new PopupContainerWidget().set_modal(modal).add(AbsoluteAlignWidget.com_fenrorio_libwidget_AbsoluteAlignWidget_for_location(wx, wy).add(toadd));
		}
		else {
			// The margin is 500um converted to pixels at the engine's DPI, and the widget is added
			// with alignment values 0.0, 0.0.
			v = new PopupContainerWidget().set_modal(modal).add(AlignWidget.com_fenrorio_libwidget_AlignWidget_instance().set_margin(Length.com_fenrorio_libgui_Length_to_pixels(StringStatic.eq_api_StringStatic_for_strptr("500um"), engine.get_dpi())).add_align(0.0, 0.0, toadd));
		}
		((PopupContainerWidget)v).set_next_to_focus(settings.get_focus());
		// Alpha is forced to 0 before the container is added, then animated to 1.0 with a duration
		// argument of 250000, so the popup fades in rather than appearing at full opacity.
		v.set_alpha(0.0, 0, null);
		rootwidget.add(v);
		v.set_alpha(1.0, 250000, null);
		engine.reset_focus(false);
		if(timeout > 0) {
			// The timer runs on the global GUIStatic.engine's task manager, not the engine passed
			// in. It holds the original widget, and close walks up from it to the container.
			Timer.com_fenrorio_libbackgroundtask_Timer_start(GUIStatic.engine.get_background_task_manager(), timeout, PopupCloseTimer.com_fenrorio_libpopupwidget_Popup_PopupCloseTimer_instance(widget), null);
		}
		return true;
	}

	public static final void com_fenrorio_libpopupwidget_Popup_close(Widget widget) {
		if(widget == null) {
			return;
		}
		WidgetEngine we = widget.get_engine();
		if(we == null) {
			return;
		}
		var rootwidget = we.get_root_widget();
		if((widget == null) || (rootwidget == null)) {
			return;
		}
		Widget p = widget;
		// Starts at the widget itself, so passing the container also works.
		while((p != null) && ((p instanceof PopupContainerWidget) == false)) {
			var pp = p.get_parent();
			p = pp instanceof Widget ? (Widget)pp : null;
		}
		// No enclosing container but a PopupFrameLayerWidget as the root's first child means the
		// popup has its own frame. Closing that frame replaces the removal below.
		if(p == null) {
			var l = rootwidget.get_child(0);
			var pfl = l instanceof PopupFrameLayerWidget ? (PopupFrameLayerWidget)l : null;
			if(pfl != null) {
				var ff = we.get_frame();
				var f = ff instanceof ClosableFrame ? (ClosableFrame)ff : null;
				if(f != null) {
					f.close();
					return;
				}
			}
		}
		// The widget is stopped only while both it and its engine are started.
		if((we.is_started() == true) && (widget.is_started() == true)) {
			widget.stop();
		}
		var tofocus = (Widget)null;
		if(p != null) {
			tofocus = ((PopupContainerWidget)p).get_next_to_focus();
			((PopupContainerWidget)p).set_next_to_focus(null);
			// The whole container is removed, not just the content widget. Its focus target is
			// read and cleared first.
			rootwidget.remove(p, true);
		}
		else {
			rootwidget.remove(widget, true);
		}
		// Focus is restored only if the root still has children. tofocus may be null.
		var cc = rootwidget.count();
		if(cc > 0) {
			var top = rootwidget.get_child(cc - 1);
			if(top != null) {
				we.set_focus_widget(tofocus, false);
			}
		}
	}

	/**
	 * Root content of a popup shown in its own frame. It adds the stored widget during initialize,
	 * so set_widget must come before initialization.
	 */
	private static class PopupFrameLayerWidget extends LayerWidget
	{
		private Widget widget = null;

		public static final PopupFrameLayerWidget com_fenrorio_libpopupwidget_Popup_PopupFrameLayerWidget_for_widget(Widget widget) {
			return new PopupFrameLayerWidget().set_widget(widget);
		}

		public PopupFrameLayerWidget() {
		}

		public void initialize() {
			super.initialize();
			add(widget);
		}

		public final PopupFrameLayerWidget set_widget(Widget v) { widget = v; return this; }
		public final Widget get_widget() { return widget; }
	}

	private static class PopupCloseTimer extends eq.api.Object implements TimerHandler
	{
		private Widget widget = null;

		public PopupCloseTimer() {
		}

		public static final PopupCloseTimer com_fenrorio_libpopupwidget_Popup_PopupCloseTimer_instance(Widget widget) {
			PopupCloseTimer v = new PopupCloseTimer();
			v.widget = widget;
			return v;
		}

		/**
		 * Closes the popup that contains the stored widget when the timer fires.
		 */
		public boolean on_timer(eq.api.Object arg) {
			if(widget != null) {
				Popup.com_fenrorio_libpopupwidget_Popup_close(widget);
			}
			return false;
		}
	}
}
