package com.fenrorio.libandroidgui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Length;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.TextProperties;

/**
 * Text laid out with android.text.StaticLayout in the font of the properties. An outline or a
 * shadow adds a margin of pad pixels on each side; the shadow is drawn pad pixels down and right.
 */
public class AndroidTextLayout extends eq.api.Object implements TextLayout
{
	private StaticLayout layout = null;
	private Color color = null;
	private Color outline = null;
	private Color shadow = null;
	private int pad = 0;

	private static StaticLayout build(java.lang.String text, TextPaint paint, int width, int alignment) {
		Layout.Alignment a = Layout.Alignment.ALIGN_NORMAL;
		if(alignment == 1) {
			a = Layout.Alignment.ALIGN_CENTER;
		}
		else if(alignment == 2) {
			a = Layout.Alignment.ALIGN_OPPOSITE;
		}
		return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(a).setIncludePad(false).build();
	}

	public static AndroidTextLayout create(TextProperties props, int dpi) {
		if(props == null) {
			return null;
		}
		Font font = props.get_font();
		if(font == null) {
			font = new Font();
		}
		AndroidTextLayout v = new AndroidTextLayout();
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(Length.com_fenrorio_libgui_Length_to_pixels(font.get_size(), dpi));
		paint.setTypeface(Typeface.create(font.get_name() == null ? null : font.get_name().to_strptr(), (font.get_bold() ? Typeface.BOLD : 0) | (font.get_italic() ? Typeface.ITALIC : 0)));
		paint.setUnderlineText(font.get_underline());
		v.color = font.get_color();
		v.outline = font.get_outline_color();
		v.shadow = font.get_shadow_color();
		if(v.outline != null || v.shadow != null) {
			v.pad = Math.max(1, (int)(paint.getTextSize() / 16));
		}
		java.lang.String text = props.get_text() == null ? "" : props.get_text().to_strptr();
		int wrap = props.get_wrap_width();
		v.layout = build(text, paint, wrap > 0 ? wrap : (int)Math.ceil(Layout.getDesiredWidth(text, paint)), props.get_alignment());
		if(wrap > 0) {
			// Lines are aligned within the widest of them, not within the wrap width; a line's
			// trailing spaces do not count.
			float w = 0;
			for(int i = 0; i < v.layout.getLineCount(); i++) {
				w = Math.max(w, v.layout.getLineMax(i));
			}
			v.layout = build(text, paint, (int)Math.ceil(w), props.get_alignment());
		}
		return v;
	}

	public double get_width() {
		return layout.getWidth() + 2 * pad;
	}

	public double get_height() {
		return layout.getHeight() + 2 * pad;
	}

	private void draw_layout(Canvas canvas, Color c, Paint.Style style, int d) {
		if(c == null) {
			return;
		}
		TextPaint p = layout.getPaint();
		p.setColor(AndroidVgContext.com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(c));
		p.setStyle(style);
		p.setStrokeWidth(2 * pad);
		canvas.save();
		canvas.translate(d, d);
		layout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Draws at (0, 0) of the canvas: shadow, outline, then the text.
	 */
	public final void draw(Canvas canvas) {
		draw_layout(canvas, shadow, Paint.Style.FILL, 2 * pad);
		draw_layout(canvas, outline, Paint.Style.STROKE, pad);
		draw_layout(canvas, color, Paint.Style.FILL, pad);
	}
}
