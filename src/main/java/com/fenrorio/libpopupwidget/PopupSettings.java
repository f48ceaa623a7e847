/*
 * Holds the options that Popup reads when opening a popup. Setters return this so calls can be
 * chained, and most defaults select a behaviour.
 */
package com.fenrorio.libpopupwidget;

import com.fenrorio.libwidget.Widget;

public class PopupSettings extends eq.api.Object
{
	private Widget widget = null;
	/**
	 * Zero or less starts no close timer; a positive value is passed to Timer as the delay.
	 */
	private int timeout = 0;
	private boolean modal = true;
	/**
	 * When set, and fullscreen is false, the popup is aligned relative to this widget.
	 */
	private Widget master = null;
	/**
	 * Widget that receives focus after the popup is closed.
	 */
	private Widget focus = null;
	/**
	 * -1 marks the position as unset. Both x and y must be >= 0 for absolute placement.
	 */
	private int x = -1;
	private int y = -1;
	/**
	 * Used only in the master-relative placement.
	 */
	private boolean force_same_width = false;
	/**
	 * When true, overrides master and coordinates.
	 */
	private boolean fullscreen = false;

	public static final PopupSettings com_fenrorio_libpopupwidget_PopupSettings_for_widget(Widget widget) {
		return new PopupSettings().set_widget(widget);
	}

	public static final PopupSettings com_fenrorio_libpopupwidget_PopupSettings_instance() {
		return new PopupSettings();
	}

	public final PopupSettings set_widget(Widget v) { widget = v; return this; }
	public final Widget get_widget() { return widget; }
	public final PopupSettings set_timeout(int v) { timeout = v; return this; }
	public final int get_timeout() { return timeout; }
	public final PopupSettings set_modal(boolean v) { modal = v; return this; }
	public final boolean get_modal() { return modal; }
	public final PopupSettings set_master(Widget v) { master = v; return this; }
	public final Widget get_master() { return master; }
	public final PopupSettings set_focus(Widget v) { focus = v; return this; }
	public final Widget get_focus() { return focus; }
	public final PopupSettings set_x(int v) { x = v; return this; }
	public final int get_x() { return x; }
	public final PopupSettings set_y(int v) { y = v; return this; }
	public final int get_y() { return y; }
	public final PopupSettings set_force_same_width(boolean v) { force_same_width = v; return this; }
	public final boolean get_force_same_width() { return force_same_width; }
	public final PopupSettings set_fullscreen(boolean v) { fullscreen = v; return this; }
	public final boolean get_fullscreen() { return fullscreen; }
}
