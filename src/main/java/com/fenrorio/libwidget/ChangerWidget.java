/*
 * Stacks children as layers and shows one at a time by fading alpha, while inactive children sit
 * disabled at alpha 0. activate fades the current widget out, disabling it when the fade ends, and
 * fades the new one in. replace_with also removes the previous widget once the new one's fade-in
 * finishes. Only the active child's size-parameter changes are passed up.
 */
package com.fenrorio.libwidget;

public class ChangerWidget extends LayerWidget
{
	/**
	 * Copied into each instance at construction, so changing the default later leaves existing
	 * changers as they are.
	 */
	private static int default_switch_duration;
	private int switch_duration;
	private boolean disable_animation;
	private Widget active_widget;
	static {
		default_switch_duration = 500000;
	}
	public ChangerWidget() {
		switch_duration = 0;
		disable_animation = false;
		active_widget = null;
		switch_duration = default_switch_duration;
	}
	public final static ChangerWidget com_fenrorio_libwidget_ChangerWidget_instance() {
		return((new ChangerWidget()));
	}
	public final static int com_fenrorio_libwidget_ChangerWidget_get_default_switch_duration() {
		return(default_switch_duration);
	}
	public final static void com_fenrorio_libwidget_ChangerWidget_set_default_switch_duration(int x) {
		default_switch_duration = x;
	}
	public final Widget get_active_widget() {
		return(this.active_widget);
	}
	/**
	 * An uninitialized child is first added as inactive. The listener captures the currently
	 * active widget before activate clears it, and removes that widget when the new child's
	 * fade-in ends. If newchild is already active, nothing happens; if it is null, the listener is
	 * never attached and the old widget stays in the changer.
	 */
	public final boolean replace_with(Widget newchild, boolean crossfade) {
		if((newchild != null) && newchild.is_initialized() == false) {
			this.add_changer(newchild, false, true);
		}
		return(this.activate(newchild, crossfade, (AnimationListener)((new RemoverListener()).set_changer(this)).set_oldchild(this.active_widget)));
	}
	public final boolean remove_changer(Widget child) {
		if(child == null) {
			return(false);
		}
		this.remove(child, true);
		if(this.active_widget == child) {
			this.active_widget = null;
		}
		return(true);
	}
	/**
	 * Size changes of inactive children are not passed on.
	 */
	public void on_new_child_size_params(Widget w) {
		if(w == this.active_widget) {
			super.on_new_child_size_params(w);
		}
	}
	/**
	 * Only uninitialized children are added, disabled and at alpha 0; an initialized child is just
	 * activated when active is true.
	 */
	public final ChangerWidget add_changer(Widget child, boolean active, boolean animate) {
		if(child != null) {
			if(child.is_initialized() == false) {
				child.set_enabled(false);
				child.set_alpha(0, 0, null);
				this.add(child);
			}
			if(active) {
				this.activate(child, animate, null);
			}
		}
		return(this);
	}
	/**
	 * Returns false when child is already active. Without crossfade, the outgoing widget is hidden
	 * and disabled at once; with it, WidgetDisabler disables the widget when its fade-out ends.
	 * The incoming widget is reset to alpha 0, enabled and arranged before it fades to 1.
	 */
	public final boolean activate(Widget child, boolean crossfade, AnimationListener listener) {
		if(this.active_widget == child) {
			return(false);
		}
		if(this.disable_animation) {
			crossfade = false;
		}
		if(this.active_widget != null) {
			if(crossfade) {
				this.active_widget.set_alpha(0, this.switch_duration, (AnimationListener)(new WidgetDisabler()).set_widget(this.active_widget));
			}
			else {
				this.active_widget.set_alpha(0, 0, null);
				this.active_widget.set_enabled(false);
			}
			this.active_widget = null;
		}
		if(child != null) {
			child.set_alpha(0, 0, null);
			child.set_enabled(true);
			this.arrange_child(child);
			int dur = 0;
			if(crossfade) {
				dur = this.switch_duration;
			}
			child.set_alpha(1, dur, listener);
			this.active_widget = child;
		}
		return(true);
	}
	public final ChangerWidget set_switch_duration(int v) {
		this.switch_duration = v;
		return(this);
	}
	public final int get_switch_duration() {
		return(this.switch_duration);
	}
	public final ChangerWidget set_disable_animation(boolean v) {
		this.disable_animation = v;
		return(this);
	}
	public final boolean get_disable_animation() {
		return(this.disable_animation);
	}
	private static class RemoverListener extends eq.api.Object implements AnimationListener
	{
		private ChangerWidget changer;
		private Widget oldchild;
		public RemoverListener() {
			changer = null;
			oldchild = null;
		}
		public void on_animation_listener_end() {
			this.changer.remove(this.oldchild, true);
		}
		public final RemoverListener set_changer(ChangerWidget v) {
			this.changer = v;
			return(this);
		}
		public final ChangerWidget get_changer() {
			return(this.changer);
		}
		public final RemoverListener set_oldchild(Widget v) {
			this.oldchild = v;
			return(this);
		}
		public final Widget get_oldchild() {
			return(this.oldchild);
		}
	}
	private static class WidgetDisabler extends eq.api.Object implements AnimationListener
	{
		private Widget widget;
		public WidgetDisabler() {
			widget = null;
		}
		public void on_animation_listener_end() {
			this.widget.set_enabled(false);
		}
		public final WidgetDisabler set_widget(Widget v) {
			this.widget = v;
			return(this);
		}
		public final Widget get_widget() {
			return(this.widget);
		}
	}
}
