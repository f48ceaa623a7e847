/*
 * Lays out a button's content inside ButtonFrameWidget: optional text, a central icon and optional
 * left and right side icons. initialize_button builds a row of left icon, a stretching alignment
 * area and right icon. update_icontext rebuilds the alignment area's contents whenever text, icon
 * or alignment change. update_icons sizes the side icons, and on_changed swaps the label font
 * between normal and pressed. The static factories create an instance preset from text, an icon or
 * an ActionItem.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.ActionItem;
import com.fenrorio.libwidget.AlignWidget;
import com.fenrorio.libwidget.HBoxWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.Widget;

import eq.api.StringStatic;
import eq.api.Stringable;

public class ButtonWidget extends ButtonFrameWidget
{
	/**
	 * Values for text_align. Any value other than LEFT or RIGHT is treated as centered.
	 */
	static public int LEFT = 0;
	static public int CENTER = 1;
	static public int RIGHT = 2;

	/**
	 * Shared by every instance and created once, by the first constructor. The pressed font embeds
	 * the theme highlight color read at that moment.
	 */
	private static Font default_font = null;
	private static Font default_pressed_font = null;

	private eq.api.String text = null;
	private Image icon = null;
	private Image left_icon = null;
	private Image right_icon = null;
	private Font font = null;
	private Font pressed_font = null;
	private boolean symmetric_icons = true;
	private boolean square_icons = true;
	private int text_align = ButtonWidget.CENTER;
	private eq.api.String icon_size = null;
	/**
	 * These child widgets exist only between initialize and cleanup. Until then, the setters just
	 * store values.
	 */
	private LabelWidget wtext = null;
	private ImageWidget wlicon = null;
	private ImageWidget wricon = null;
	private AlignWidget wicontext = null;

	public static final ButtonWidget com_fenrorio_libcommonwidget_ButtonWidget_instance()
	{
		return new ButtonWidget();
	}

	public static final ButtonWidget com_fenrorio_libcommonwidget_ButtonWidget_for_string(eq.api.String text)
	{
		return (new ButtonWidget()).set_text(text);
	}

	public static final ButtonWidget com_fenrorio_libcommonwidget_ButtonWidget_for_icon(Image img)
	{
		return (new ButtonWidget()).set_icon(img);
	}

	public static final ButtonWidget com_fenrorio_libcommonwidget_ButtonWidget_for_action_item(ActionItem ai)
	{
		return (new ButtonWidget()).set_action_item(ai);
	}

	public ButtonWidget()
	{
		if(default_font==null) {
			default_font = Font.com_fenrorio_libgui_Font_instance(StringStatic.eq_api_StringStatic_for_strptr("color=white shadow-color=black"));
		}
		if(default_pressed_font==null) {
			default_pressed_font = Font.com_fenrorio_libgui_Font_instance(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("color=white shadow-color=none outline-color=%s").printf().add(Theme.com_fenrorio_libwidget_Theme_get_highlight_color())).to_string());
		}
		this.font = default_font;
		this.pressed_font = default_pressed_font;
		this.icon_size = Theme.com_fenrorio_libwidget_Theme_get_icon_size();
	}

	public final ButtonWidget set_text_align(int n) {
		// The content is rebuilt only when the alignment actually changes.
		if(text_align != n) {
			this.text_align = n;
			update_icontext();
		}
		return this;
	}

	public final int get_text_align() {
		return text_align;
	}

public final ButtonWidget set_action_item(ActionItem ai) {
	// A null item clears text, icon, event and popup. The item's data becomes the popup only when
	// it is a Widget.
	if(ai == null) {
		set_text(null);
		set_icon(null);
		set_event(null);
		set_popup(null);
	}
	else {
		set_text(ai.get_text());
		set_icon(ai.get_icon());
		set_event(ai.get_event());
		eq.api.Object data = ai.get_data();
		set_popup(data instanceof Widget ? (Widget)data : null);
	}
	return this;
}

	/**
	 * Reads theme keys built as id plus a suffix, so id "ok" reads "ok.color", "ok.font" and so
	 * on. Color and fonts are set even when the theme returns null. Margin, outline color and
	 * outline width are only applied when found. set_font also overwrites pressed_font, so the
	 * pressed font must be set after it.
	 */
	public final ButtonWidget configure_theme(eq.api.String id)
	{
		set_color(Theme.com_fenrorio_libwidget_Theme_color(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.color").printf().add((eq.api.Object)id)).to_string(), (Color)null));
		set_font(Theme.com_fenrorio_libwidget_Theme_font(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.font").printf().add((eq.api.Object)id)).to_string(), (Font)null));
		set_pressed_font(Theme.com_fenrorio_libwidget_Theme_font(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.pressed_font").printf().add((eq.api.Object)id)).to_string(), (Font)null));
		eq.api.String im = Theme.com_fenrorio_libwidget_Theme_string(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.internal_margin").printf().add((eq.api.Object)id)).to_string(), (eq.api.String)null);
		if(!StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)im)) {
			set_internal_margin(im);
		}
		Color oc = Theme.com_fenrorio_libwidget_Theme_color(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.outline_color").printf().add((eq.api.Object)id)).to_string(), (Color)null);
		if(oc != null) {
			set_outline_color(oc);
			// A themed outline color also switches outline drawing on.
			set_draw_outline(true);
		}
		eq.api.String ow = Theme.com_fenrorio_libwidget_Theme_string(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s.outline_width").printf().add((eq.api.Object)id)).to_string(), (eq.api.String)null);
		if(ow != null) {
			set_outline_width(ow);
		}
		return this;
	}

	public final ButtonWidget set_symmetric_icons(boolean v) { symmetric_icons=v; update_icons(); return this; }
	public final boolean get_symmetric_icons() { return symmetric_icons; }
	public final ButtonWidget set_square_icons(boolean v) { square_icons=v; update_icons(); return this; }
	public final boolean get_square_icons() { return square_icons; }

	@Override
	public void initialize_button(LayerWidget lw)
	{
		// The alignment area gets weight 1 and takes the space left between the two side icons.
		// update_icontext runs here because text or an icon set before initialize could not be
		// built while wicontext was null.
		var hb = HBoxWidget.com_fenrorio_libwidget_HBoxWidget_instance();
		hb.set_spacing(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
		hb.add(wlicon = ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(left_icon).set_mode(StringStatic.eq_api_StringStatic_for_strptr("fit")));
		hb.add_hbox(1, wicontext = AlignWidget.com_fenrorio_libwidget_AlignWidget_instance());
		update_icontext();
		hb.add(wricon = ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(right_icon).set_mode(StringStatic.eq_api_StringStatic_for_strptr("fit")));
		lw.add(hb);
	}

	@Override
	public void initialize() {
		super.initialize();
		// Runs after super.initialize, because the side icon widgets are created inside
		// initialize_button during that call.
		update_icons();
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		wlicon = null;
		wtext = null;
		wricon = null;
		wicontext = null;
	}

	/**
	 * When icons are not square, -1 is passed as the width instead of the pixel size.
	 */
	private final int iconwidthpx(int x) {
		return !square_icons ? -1 : x;
	}

	private final void update_icontext()
	{
		if(wicontext != null) {
			// The area is rebuilt from scratch each time. The icon comes first, and a label is
			// added only for non-empty text.
			wicontext.remove_children();
			var hb = HBoxWidget.com_fenrorio_libwidget_HBoxWidget_instance();
			hb.set_spacing(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
			// One pixel size drives the icon size and the label's minimum height, so text and icon
			// share a row height.
			int fmm = px(icon_size, 0);
			if(icon != null) {
				var wicon = ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(icon).set_mode(StringStatic.eq_api_StringStatic_for_strptr("fit"));
				wicon.set_image_size(iconwidthpx(fmm), fmm);
				hb.add(wicon);
			}
			if(!StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)text)) {
				wtext = LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(text);
				wtext.set_font(font);
				wtext.set_minimum_height_request(fmm);
				hb.add(wtext);
			}
			// LEFT and RIGHT pin the row to an edge with add_align at -1.0 or 1.0. Every other
			// value adds it centered.
			if(text_align == ButtonWidget.LEFT) {
				wicontext.add_align(-1.0, 0.0, hb);
			}
			else if(text_align == ButtonWidget.RIGHT) {
				wicontext.add_align(1.0, 0.0, hb);
			}
			else {
				wicontext.add(hb);
			}
			// Re-applies state so a label rebuilt while the button is pressed gets the pressed
			// font.
			on_changed();
		}
	}

	@Override
	public void on_changed()
	{
		// The frame colors are updated first, then the label font follows the pressed state.
		super.on_changed();
		if(wtext != null) {
			if(get_pressed()) {
				wtext.set_font(pressed_font);
			}
			else {
				wtext.set_font(font);
			}
		}
	}

	public final void update_icons()
	{
		// Does nothing until both side widgets exist. In symmetric mode, both sides reserve the
		// same size if either icon is set, which keeps the center content centered. For example,
		// with only a left icon and a square 24px size, both sides request 24x24. In asymmetric
		// mode, each side is sized by its own icon: the left gets 24x24 and the right 0x0.
		if(wlicon != null && wricon != null) {
			int fmm = px(icon_size, 0);
			if(symmetric_icons) {
				if(left_icon == null && right_icon == null) {
					wlicon.set_size_request_override(0,0);
					wricon.set_size_request_override(0,0);
				}
				else {
					wlicon.set_size_request_override(iconwidthpx(fmm), fmm);
					wricon.set_size_request_override(iconwidthpx(fmm), fmm);
				}
			}
			else {
				if(right_icon != null) {
					wricon.set_image_size(iconwidthpx(fmm), fmm);
				}
				else {
					wricon.set_image_size(0,0);
				}
				if(left_icon != null) {
					wlicon.set_image_size(iconwidthpx(fmm), fmm);
				}
				else {
					wlicon.set_image_size(0,0);
				}
			}
		}
	}

	/**
	 * Setting the font also resets pressed_font to the same font.
	 */
	public final ButtonWidget set_font(Font font) { this.font=font; this.pressed_font=font; on_changed(); return this; }
	public final Font get_font() { return font; }
	public final ButtonWidget set_pressed_font(Font font) { this.pressed_font=font; on_changed(); return this; }
	public final Font get_pressed_font() { return pressed_font; }
	/**
	 * The icon is pushed into the widget and resized only once it is built. Before that,
	 * initialize_button picks it up.
	 */
	public final ButtonWidget set_left_icon(Image icon) { left_icon=icon; if(wlicon!=null) { wlicon.set_image(icon); update_icons(); } return this; }
	public final Image get_left_icon() { return left_icon; }
	public final ButtonWidget set_right_icon(Image icon) { right_icon=icon; if(wricon!=null) { wricon.set_image(icon); update_icons(); } return this; }
	public final Image get_right_icon() { return right_icon; }
	public final ButtonWidget set_icon(Image v) { icon=v; update_icontext(); return this; }
	public final Image get_icon() { return icon; }
	public final ButtonWidget set_text(eq.api.String v) { text=v; update_icontext(); return this; }
	public final eq.api.String get_text() { return text; }
	/**
	 * Does not refresh the layout. The new size is used at the next update_icontext or
	 * update_icons.
	 */
	public final ButtonWidget set_icon_size(eq.api.String v) { icon_size=v; return this; }
	public final eq.api.String get_icon_size() { return icon_size; }
}
