/*
 * Holds the data for one user action: icon, text, description, an event object, arbitrary data, a
 * context, a shortcut and a selected flag. Each field has a setter that returns the item for
 * chaining. as_action_item adapts an arbitrary object into such an item.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libgui.Image;

import eq.api.StringStatic;
import eq.api.Stringable;

public class ActionItem extends eq.api.Object
{
	/**
	 * Leaves context and shortcut unset.
	 */
	public static final ActionItem com_fenrorio_libwidget_ActionItem_instance(Image icon, eq.api.String text, eq.api.String desc, eq.api.Object event, eq.api.Object data, boolean selected) {
		return new ActionItem().set_icon(icon).set_text(text).set_desc(desc).set_event(event).set_data(data).set_selected(selected);
	}

	/**
	 * Returns the object itself when it already is an ActionItem. A Stringable is wrapped with its
	 * string as text and the object itself as the event. Null and any other object give null.
	 */
	public static final ActionItem com_fenrorio_libwidget_ActionItem_as_action_item(eq.api.Object o) {
		ActionItem item = null;
		if(o!=null) {
			if(o instanceof ActionItem) {
				item = (ActionItem)o;
			}
			else {
				if(o instanceof Stringable) {
					eq.api.String s = StringStatic.eq_api_StringStatic_as_string(o);
					item = ActionItem.com_fenrorio_libwidget_ActionItem_instance(null, s, null, o, null, false);
				}
			}
		}
		return item;
	}

	public final ActionItem set_icon(Image v) { icon = v; return this; }
	public final Image get_icon() { return icon; }
	private Image icon = null;

	public final ActionItem set_text(eq.api.String v) { text = v; return this; }
	public final eq.api.String get_text() { return text; }
	private eq.api.String text = null;

	public final ActionItem set_desc(eq.api.String v) { desc = v; return this; }
	public final eq.api.String get_desc() { return desc; }
	private eq.api.String desc = null;

	public final ActionItem set_data(eq.api.Object v) { data = v; return this; }
	public final eq.api.Object get_data() { return data; }
	private eq.api.Object data = null;

	public final ActionItem set_event(eq.api.Object v) { event = v; return this; }
	public final eq.api.Object get_event() { return event; }
	private eq.api.Object event = null;

	/**
	 * Context is not set by either factory; only this setter fills it.
	 */
	public final ActionItem set_context(eq.api.Object v) { context = v; return this; }
	public final eq.api.Object get_context() { return context; }
	private eq.api.Object context = null;

	public final ActionItem set_shortcut(eq.api.String v) { shortcut = v; return this; }
	public final eq.api.String get_shortcut() { return shortcut; }
	private eq.api.String shortcut = null;

	public final ActionItem set_selected(boolean v) { selected = v; return this; }
	public final boolean get_selected() { return selected; }
	private boolean selected = false;
}
