package com.fenrorio.libandroidgui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenrorio.libgui.Image;
import com.fenrorio.libvg.VgContext;
import com.fenrorio.libvg.VgRenderableImage;
import com.fenrorio.libvg.VgRenderer;

import eq.api.Collection;

/**
 * An image held in an android.graphics.Bitmap. Only an image made by for_size can be drawn into
 * (render, get_vg_context); a decoded bitmap is immutable.
 */
public class AndroidBitmapImage extends eq.api.Object implements VgRenderableImage
{
	private Bitmap bitmap = null;

	public static AndroidBitmapImage for_android_bitmap(Bitmap bitmap) {
		if(bitmap == null) {
			return null;
		}
		AndroidBitmapImage v = new AndroidBitmapImage();
		v.bitmap = bitmap;
		return v;
	}

	public static final AndroidBitmapImage com_fenrorio_libandroidgui_AndroidBitmapImage_for_size(int w, int h) {
		return for_android_bitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	public final Bitmap get_bitmap() {
		return bitmap;
	}

	public double get_width() {
		return bitmap.getWidth();
	}

	public double get_height() {
		return bitmap.getHeight();
	}

	/**
	 * A new image. A size of 0 or less follows the other one, keeping the aspect ratio; the same
	 * size gives this image.
	 */
	public Image resize(int w, int h) {
		if(w <= 0 && h <= 0) {
			return this;
		}
		if(w <= 0) {
			w = bitmap.getWidth() * h / bitmap.getHeight();
		}
		else if(h <= 0) {
			h = bitmap.getHeight() * w / bitmap.getWidth();
		}
		if(w == bitmap.getWidth() && h == bitmap.getHeight()) {
			return this;
		}
		return for_android_bitmap(Bitmap.createScaledBitmap(bitmap, w, h, true));
	}

	public Image crop(int x, int y, int w, int h) {
		return for_android_bitmap(Bitmap.createBitmap(bitmap, x, y, w, h));
	}

	public VgContext get_vg_context() {
		return new AndroidVgContext(new Canvas(bitmap));
	}

	public void render(Collection ops) {
		VgContext ctx = get_vg_context();
		ctx.clear(0, 0, null, null);
		VgRenderer.com_fenrorio_libvg_VgRenderer_render_to_vg_context(ops, ctx, 0, 0);
	}
}
