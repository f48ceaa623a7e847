/*
 * Renders the frame of a clickable button and keeps its look in step with hover, pressed and focus
 * state. The constructor reads theme defaults. initialize then adds a background canvas, an inner
 * layer with a margin that subclasses fill through initialize_button, and a focus canvas.
 * on_changed recomputes the colors of both canvases from the current state. Setters push values
 * into the child canvases only while they exist, between initialize and cleanup. Otherwise the
 * values are just stored for the next initialize.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;

import eq.api.StringStatic;

public class ButtonFrameWidget extends ClickWidget 
{
	private CanvasWidget wbg = null;
	private CanvasWidget focuscanvas = null;
	private eq.api.String internal_margin = null;
	private boolean rounded = true;
	private boolean draw_frame = true;
	private boolean draw_outline = true;
	private Color outline_color = null;
	private Color pressed_color = null;
	private eq.api.String outline_width = null;
	private Color color = null;
	private LayerWidget internal_layer = null;

	public ButtonFrameWidget()
	{
		// Each look property comes from a theme key with a fallback. outline_color falls back to
		// null, and on_changed then uses the fill color for the outline.
		this.color = Theme.com_fenrorio_libwidget_Theme_color(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.ButtonFrameWidget.color"), StringStatic.eq_api_StringStatic_for_strptr("#000000"));
		this.pressed_color = Theme.com_fenrorio_libwidget_Theme_color(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.ButtonFrameWidget.pressed_color"), StringStatic.eq_api_StringStatic_for_strptr("none"));
		this.outline_color = Theme.com_fenrorio_libwidget_Theme_color(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.ButtonFrameWidget.outline_color"), null);
		this.internal_margin = Theme.com_fenrorio_libwidget_Theme_string(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.ButtonFrameWidget.internal_margin"), StringStatic.eq_api_StringStatic_for_strptr("1500um"));
		this.outline_width = Theme.com_fenrorio_libwidget_Theme_string(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.ButtonFrameWidget.outline_width"), StringStatic.eq_api_StringStatic_for_strptr("333um"));
	}

	/**
	 * Updates the live canvases only if they have been built. Otherwise the value is applied when
	 * initialize creates them.
	 */
	public final ButtonFrameWidget set_rounded(boolean b) {
		this.rounded = b;
		if(wbg != null) {
			wbg.set_rounded(b);
		}
		if(focuscanvas != null) {
			focuscanvas.set_rounded(b);
		}
		return this;
	}

	public final boolean get_rounded() {
		return rounded;
	}

	public final ButtonFrameWidget set_internal_margin(eq.api.String mm) {
		this.internal_margin = mm;
		if(internal_layer != null) {
			internal_layer.set_margin(px(mm, 0));
		}
		return this;
	}

	public final eq.api.String get_internal_margin() {
		return internal_margin;
	}

	/**
	 * Unlike the outline and pressed-color setters below, this one calls on_changed, so the new
	 * color shows at once.
	 */
	public final ButtonFrameWidget set_color(Color color) {
		this.color = color;
		on_changed();
		return this;
	}

	public final Color get_color() {
		return color;
	}

	public final ButtonFrameWidget set_draw_frame(boolean f) {
		this.draw_frame = f;
		on_changed();
		return this;
	}

	public final boolean get_draw_frame() {
		return draw_frame;
	}

	/**
	 * Hook for subclasses. It receives the inner layer after its margin is set and before the
	 * layer is added. The default adds nothing.
	 */
	public void initialize_button(LayerWidget lw)
	{
	}

	@Override
	public void initialize() {
		super.initialize();
		// The add order is background, then content layer, then focus canvas. on_changed runs last
		// to apply the initial colors to the canvases it just created.
		add(wbg = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_instance().set_rounded(rounded));
      	internal_layer = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
      	internal_layer.set_margin(px(internal_margin, 0));
      	initialize_button(internal_layer);
      	add(internal_layer);
		add(focuscanvas = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_instance().set_rounded(rounded));
		on_changed();
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		// With these cleared, on_changed and the setters skip the child widgets until the next
		// initialize.
		wbg = null;
		focuscanvas = null;
		internal_layer = null;
	}

	@Override
	public void on_changed()
	{
		if(wbg != null) {
			// The background is shown for hover or press even when draw_frame is false, so
			// frameless buttons still give feedback.
			if(draw_frame || get_hover() || get_pressed()) {
				wbg.set_enabled(true);
				// Pressed uses pressed_color, or a copy of color derived with "50%" when
				// pressed_color is null. Hover uses a copy of color with its alpha scaled by 0.65,
				// so an alpha of 1.0 becomes 0.65. If color is null, cc stays null in every state.
				Color cc = color;
				if(cc != null) {
					if(get_pressed()) {
						cc = pressed_color;
						if(cc == null) {
							cc = color.dup(StringStatic.eq_api_StringStatic_for_strptr("50%"));
						}
					}
					else if(get_hover()) {
						cc = color.dup(null).set_a(cc.get_a()*0.65);
					}
				}
				wbg.set_color(cc);
				// The outline uses outline_color, or the computed fill color cc when none is set.
				// When draw_outline is false, the canvas outline settings are left as they were.
				if(draw_outline) {
					Color oc = outline_color;
					if(oc == null) {
						oc = cc;
					}
					wbg.set_outline_width(outline_width);
					wbg.set_outline_color(oc);
				}
			}
			else {
				wbg.set_enabled(false);
			}
		}
		if(focuscanvas != null) {
			// The focus canvas draws only an outline: the theme highlight while focused, none
			// otherwise.
			if(get_focus()) {
				focuscanvas.set_outline_color(Theme.com_fenrorio_libwidget_Theme_get_highlight_color());
			}
			else {
				focuscanvas.set_outline_color(null);
			}
		}
	}

	/**
	 * These setters do not call on_changed, so their values show at the next state change or
	 * initialize.
	 */
	public final ButtonFrameWidget set_draw_outline(boolean v) { draw_outline=v; return this; }
	public final boolean get_draw_outline() { return draw_outline; }
	public final ButtonFrameWidget set_outline_color(Color v) { outline_color=v; return this; }
	public final Color get_outline_color() { return outline_color; }
	public final ButtonFrameWidget set_pressed_color(Color v) { pressed_color=v; return this; }
	public final Color get_pressed_color() { return pressed_color; }
	public final ButtonFrameWidget set_outline_width(eq.api.String v) { outline_width=v; return this; }
	public final eq.api.String get_outline_width() { return outline_width; }
}
