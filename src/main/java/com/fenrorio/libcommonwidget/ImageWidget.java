package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.DrawObjectOperation;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.Widget;

import eq.api.Collection;
import eq.api.LinkedList;
import eq.api.StringStatic;

/**
 * Draws an image in one of the modes "fit" (the default: whole image, kept in proportion,
 * centred), "fill" (covers the widget, kept in proportion, centred), "stretch" or "tile". The size
 * request is the image size, or the one set by set_image_size, where -1 for one side keeps the
 * image's proportions.
 */
public class ImageWidget extends Widget
{
	private Image image = null;
	private eq.api.String mode = StringStatic.eq_api_StringStatic_for_strptr("fit");
	private int image_width = -1;
	private int image_height = -1;
	private Image scaled = null;

	public static final ImageWidget com_fenrorio_libcommonwidget_ImageWidget_for_image(Image image) {
		return new ImageWidget().set_image(image);
	}

	public final ImageWidget set_image(Image v) {
		image = v;
		scaled = null;
		update_size_request();
		update_view();
		return this;
	}

	public final Image get_image() {
		return image;
	}

	public final ImageWidget set_mode(eq.api.String v) {
		mode = v;
		update_view();
		return this;
	}

	public final ImageWidget set_image_size(int w, int h) {
		image_width = w;
		image_height = h;
		update_size_request();
		return this;
	}

	private final void update_size_request() {
		int w = image_width;
		int h = image_height;
		if(image == null || image.get_width() < 1 || image.get_height() < 1) {
			w = (w < 0) ? 0 : w;
			h = (h < 0) ? 0 : h;
		}
		else if(w < 0 && h < 0) {
			w = (int)image.get_width();
			h = (int)image.get_height();
		}
		else if(w < 0) {
			w = (int)(image.get_width() * h / image.get_height());
		}
		else if(h < 0) {
			h = (int)(image.get_height() * w / image.get_width());
		}
		set_size_request(w, h);
	}

	/**
	 * The image resized to w x h; the last one is kept for the next render.
	 */
	private final Image scaled_image(int w, int h) {
		if(scaled == null || (int)scaled.get_width() != w || (int)scaled.get_height() != h) {
			scaled = image.resize(w, h);
		}
		return scaled;
	}

	@Override
	public Collection render() {
		double w = get_width();
		double h = get_height();
		if(image == null || w < 1 || h < 1 || image.get_width() < 1 || image.get_height() < 1) {
			return null;
		}
		LinkedList ops = LinkedList.eq_api_LinkedList_create();
		double iw = image.get_width();
		double ih = image.get_height();
		java.lang.String m = (mode == null) ? "fit" : mode.to_strptr();
		if(m.equals("tile")) {
			for(double ty = 0; ty < h; ty += ih) {
				for(double tx = 0; tx < w; tx += iw) {
					ops.add((eq.api.Object)new DrawObjectOperation().set_x(tx).set_y(ty).set_object((eq.api.Object)image));
				}
			}
		}
		else if(m.equals("stretch")) {
			ops.add((eq.api.Object)new DrawObjectOperation().set_object((eq.api.Object)scaled_image((int)w, (int)h)));
		}
		else {
			double f = m.equals("fill") ? Math.max(w / iw, h / ih) : Math.min(w / iw, h / ih);
			int dw = (int)(iw * f);
			int dh = (int)(ih * f);
			if(dw < 1 || dh < 1) {
				return null;
			}
			ops.add((eq.api.Object)new DrawObjectOperation().set_x((int)((w - dw) / 2)).set_y((int)((h - dh) / 2)).set_object((eq.api.Object)scaled_image(dw, dh)));
		}
		return ops;
	}
}
