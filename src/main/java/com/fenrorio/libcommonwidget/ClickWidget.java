/*
 * set_state is the only writer of the pressed and hover flags. Pointer callbacks drive it, and so
 * do click keys, which are replayed as a press or release at (0, 0). A release counts as a click
 * only while the pressed flag is still set. Leaving the widget, a cancel or losing focus clears
 * that flag, so the press is dropped.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libpopupwidget.Popup;
import com.fenrorio.libpopupwidget.PopupSettings;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Widget;

import eq.api.StringStatic;

/**
 * A focusable layer that is clicked by a press and a release on it (or Enter, Return or space
 * while focused). A click shows the popup next to it when one is set, and otherwise raises the
 * event, or the widget itself when there is none. on_changed follows hover, press and focus.
 */
public class ClickWidget extends LayerWidget
{
	/**
	 * The object raised on click; when null, the widget itself is raised.
	 */
	private eq.api.Object event = null;
	private Widget popup = null;
	private boolean pressed = false;
	private boolean hover = false;

	public ClickWidget() {
		set_focusable(true);
	}

	public void on_changed() {
	}

	public void on_clicked() {
		if(popup != null) {
			Popup.com_fenrorio_libpopupwidget_Popup_execute(get_engine(), PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(popup).set_master(this).set_modal(false));
		}
		else {
			raise_event((event == null) ? (eq.api.Object)this : event, true);
		}
	}

	private final void set_state(boolean p, boolean h) {
		// on_changed runs only on a real change, so repeating set_state(true, true) notifies once.
		if(p != pressed || h != hover) {
			pressed = p;
			hover = h;
			on_changed();
		}
	}

	@Override
	public Widget get_hover_widget(int x, int y) {
		return this;
	}

	@Override
	public void on_pointer_enter(int id) {
		// pressed is kept as it is, but a preceding leave has already cleared it.
		set_state(pressed, true);
	}

	@Override
	public void on_pointer_leave(int id) {
		// Dragging off the widget drops the press: press, leave, release gives no click.
		set_state(false, false);
	}

	@Override
	public boolean on_pointer_press(int x, int y, int button, int id) {
		set_state(true, hover);
		return true;
	}

	@Override
	public boolean on_pointer_release(int x, int y, int button, int id) {
		// Read before set_state clears it; this value decides whether the release clicks.
		boolean click = pressed;
		set_state(false, hover);
		if(click) {
			on_clicked();
		}
		return true;
	}

	@Override
	public boolean on_pointer_cancel(int x, int y, int button, int id) {
		set_state(false, hover);
		return true;
	}

	private final boolean is_click_key(KeyEvent e) {
		eq.api.String n = (e == null) ? null : e.get_name();
		// A null event has no name and never matches. Keys count only while the widget has focus.
		return has_focus() && (StringStatic.eq_api_StringStatic_for_strptr("enter").equals((eq.api.Object)n) || StringStatic.eq_api_StringStatic_for_strptr("return").equals((eq.api.Object)n) || StringStatic.eq_api_StringStatic_for_strptr("space").equals((eq.api.Object)n));
	}

	@Override
	public boolean on_key_press(KeyEvent e) {
		if(is_click_key(e)) {
			return on_pointer_press(0, 0, 0, 0);
		}
		return super.on_key_press(e);
	}

	@Override
	public boolean on_key_release(KeyEvent e) {
		if(is_click_key(e)) {
			return on_pointer_release(0, 0, 0, 0);
		}
		return super.on_key_release(e);
	}

	@Override
	public void on_gain_focus() {
		on_changed();
	}

	@Override
	public void on_lose_focus() {
		set_state(false, hover);
		// Called again even if set_state already notified, so the focus change is always reported.
		on_changed();
	}

	public final boolean get_focus() {
		return has_focus();
	}

	public final boolean get_pressed() {
		return pressed;
	}

	public final boolean get_hover() {
		return hover;
	}

	public final ClickWidget set_event(eq.api.Object v) {
		event = v;
		return this;
	}

	public final ClickWidget set_popup(Widget v) {
		popup = v;
		return this;
	}
}
