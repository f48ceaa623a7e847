/*
 * A ClickWidget that shows an image filling the button, with an optional text label, at a fixed
 * 30mm height. The children are built from image, text, font and image_mode in initialize, so
 * these setters take effect only if called before that. While the button is pressed, on_changed
 * adds a colored canvas overlay, and it removes the overlay when the button is released.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.CanvasWidget;

import eq.api.StringStatic;

public class ImageButtonWidget extends ClickWidget
{
	private Image image = null;
	private eq.api.String text = null;
	private Font font = null;
	private eq.api.String image_mode = null;
	private CanvasWidget canvas = null;

	public static final ImageButtonWidget com_fenrorio_libcommonwidget_ImageButtonWidget_instance(Image image, eq.api.String text, eq.api.Object event) {
		ImageButtonWidget v = new ImageButtonWidget().set_image(image).set_text(text);
		// The click event is stored through the ClickWidget setter after the image and text are
		// set.
		v.set_event(event);
		return v;
	}

	public ImageButtonWidget() {
		this.font = Font.com_fenrorio_libgui_Font_instance(StringStatic.eq_api_StringStatic_for_strptr("5mm color=white outline-color=black"));
		this.image_mode = StringStatic.eq_api_StringStatic_for_strptr("fill");
	}

	public void initialize() {
		super.initialize();
		if(this.image != null) {
			// The image goes in first and the label is added after it. A null image or empty text
			// leaves that child out.
			this.add(ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(this.image).set_mode(this.image_mode));
		}
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object) this.text) == false) {
			this.add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(this.text).set_font(this.font));
		}
		// The height request is fixed at 30mm whatever the image size.
		this.set_height_request_override(this.px(StringStatic.eq_api_StringStatic_for_strptr("30mm"), 0));
	}

	public void on_changed() {
		if(this.get_pressed()) {
			// canvas doubles as the flag that the overlay is present. Repeated pressed changes add
			// at most one overlay, and releasing removes it and resets canvas to null.
			if(this.canvas == null) {
				this.add(this.canvas = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#00000070"))));
			}
		}
		else if(this.canvas != null) {
			this.remove(this.canvas, true);
			this.canvas = null;
		}
	}

	public final ImageButtonWidget set_image(Image v) {
		this.image = v;
		return this;
	}

	public final Image get_image() {
		return this.image;
	}

	public final ImageButtonWidget set_text(eq.api.String v) {
		this.text = v;
		return this;
	}

	public final eq.api.String get_text() {
		return this.text;
	}

	public final ImageButtonWidget set_font(Font v) {
		this.font = v;
		return this;
	}

	public final Font get_font() {
		return this.font;
	}

	public final ImageButtonWidget set_image_mode(eq.api.String v) {
		this.image_mode = v;
		return this;
	}

	public final eq.api.String get_image_mode() {
		return this.image_mode;
	}
}
