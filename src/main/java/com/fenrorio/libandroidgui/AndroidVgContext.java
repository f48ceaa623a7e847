/*
 * Turns VgContext calls into Canvas drawing. Each fill, stroke or clear builds a Paint and hands
 * it to draw, which saves the canvas, concatenates the matrix for the position and transform,
 * draws the converted path (or paints the whole clip for a null path) and restores. Clips differ:
 * each one pushes a save that only clip_clear pops. The colour conversion is shared with the text
 * layout and the frame view.
 */
package com.fenrorio.libandroidgui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libvg.VgContext;
import com.fenrorio.libvg.VgPath;
import com.fenrorio.libvg.VgPathCircle;
import com.fenrorio.libvg.VgPathCustom;
import com.fenrorio.libvg.VgPathElement;
import com.fenrorio.libvg.VgPathRoundedRectangle;
import com.fenrorio.libvg.VgTransform;

import eq.api.Iterator;

/**
 * Draws on an android.graphics.Canvas. A null path stands for the whole canvas.
 */
public class AndroidVgContext extends eq.api.Object implements VgContext
{
	private Canvas canvas = null;
	/**
	 * Canvas save count when this context was made; clip_clear restores to it, dropping every clip
	 * pushed since.
	 */
	private int base = 0;

	public AndroidVgContext(Canvas canvas) {
		this.canvas = canvas;
		this.base = canvas.getSaveCount();
	}

	public static final int com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(Color c) {
		if(c == null) {
			return 0;
		}
		// Components run from 0 to 1 and are rounded to 0..255, so 0.5 gives (int)(127.5 + 0.5) =
		// 128. A null colour gives 0, which is fully transparent.
		return android.graphics.Color.argb((int)(c.get_a() * 255 + 0.5), (int)(c.get_r() * 255 + 0.5), (int)(c.get_g() * 255 + 0.5), (int)(c.get_b() * 255 + 0.5));
	}

	private RectF bounds(VgPath path) {
		if(path == null) {
			// The current clip rectangle, so a null path covers whatever is still drawable.
			return new RectF(canvas.getClipBounds());
		}
		return new RectF(path.get_x(), path.get_y(), path.get_x() + path.get_w(), path.get_y() + path.get_h());
	}

	/**
	 * Moves to (x, y), then scales, flips and rotates around the centre of b.
	 */
	private Matrix matrix(int x, int y, RectF b, VgTransform vt) {
		// post operations apply in call order: scale and flip, then rotation, both pivoting on the
		// centre of b, then the move. For b = (0, 0, 100, 50), a horizontal flip sends x = 0 to x
		// = 100 and the centre stays at (50, 25). The rotation is given in radians and converted
		// to degrees.
		Matrix m = new Matrix();
		if(vt != null) {
			m.postScale((float)vt.get_scale_x() * (vt.get_flip_horizontal() ? -1 : 1), (float)vt.get_scale_y() * (vt.get_flip_vertical() ? -1 : 1), b.centerX(), b.centerY());
			m.postRotate((float)Math.toDegrees(vt.get_rotate_angle()), b.centerX(), b.centerY());
		}
		m.postTranslate(x, y);
		return m;
	}

	private Path to_path(VgPath vp) {
		Path p = new Path();
		RectF b = bounds(vp);
		if(vp instanceof VgPathCustom) {
			VgPathCustom c = (VgPathCustom)vp;
			p.moveTo(c.get_start_x(), c.get_start_y());
			Iterator it = c.iterate();
			eq.api.Object o;
			// Reading stops at the first item that is not a VgPathElement, including a null that
			// ends the iteration.
			while(it != null && (o = it.next()) instanceof VgPathElement) {
				VgPathElement e = (VgPathElement)o;
				if(e.get_operation() == VgPathElement.OP_LINE) {
					p.lineTo(e.get_x1(), e.get_y1());
				}
				else if(e.get_operation() == VgPathElement.OP_CURVE) {
					p.cubicTo(e.get_x1(), e.get_y1(), e.get_x2(), e.get_y2(), e.get_x3(), e.get_y3());
				}
				else if(e.get_operation() == VgPathElement.OP_ARC) {
					int r = e.get_radius();
					// The arc lies on a circle of the given radius around (x1, y1). It starts at
					// angle1 and sweeps angle2 - angle1, in degrees. arcTo joins it to the current
					// point with a line.
					p.arcTo(new RectF(e.get_x1() - r, e.get_y1() - r, e.get_x1() + r, e.get_y1() + r), (float)Math.toDegrees(e.get_angle1()), (float)Math.toDegrees(e.get_angle2() - e.get_angle1()));
				}
			}
			p.close();
		}
		else if(vp instanceof VgPathCircle) {
			// Fills the oval inside the bounds, which is an ellipse when the width and height
			// differ.
			p.addOval(b, Path.Direction.CW);
		}
		else if(vp instanceof VgPathRoundedRectangle) {
			int r = ((VgPathRoundedRectangle)vp).get_radius();
			p.addRoundRect(b, r, r, Path.Direction.CW);
		}
		else {
			p.addRect(b, Path.Direction.CW);
		}
		return p;
	}

	private void draw(int x, int y, VgPath path, VgTransform vt, Paint paint) {
		if(vt != null) {
			// Scales the paint's own alpha: 255 with a transform alpha of 0.5 gives 127.
			paint.setAlpha((int)(paint.getAlpha() * vt.get_alpha()));
		}
		// The save and restore keep the matrix from carrying over to later calls.
		canvas.save();
		canvas.concat(matrix(x, y, bounds(path), vt));
		if(path == null) {
			canvas.drawPaint(paint);
		}
		else {
			canvas.drawPath(to_path(path), paint);
		}
		canvas.restore();
	}

	private Paint paint(Color c) {
		Paint v = new Paint(Paint.ANTI_ALIAS_FLAG);
		v.setColor(com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(c));
		return v;
	}

	private void gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b, float x1, float y1, float x2, float y2) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The gradient is given in the path's own coordinates, because draw concatenates the
		// matrix before drawing. CLAMP extends the end colours beyond the two points.
		p.setShader(new LinearGradient(x1, y1, x2, y2, com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(a), com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(b), Shader.TileMode.CLAMP));
		draw(x, y, path, vt, p);
	}

	public void clear(int x, int y, VgPath path, VgTransform vt) {
		Paint p = new Paint();
		// CLEAR makes the covered pixels fully transparent, so clear(0, 0, null, null) empties the
		// whole clip.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		draw(x, y, path, vt, p);
	}

	public void fill_color(int x, int y, VgPath path, VgTransform vt, Color c) {
		draw(x, y, path, vt, paint(c));
	}

	public void fill_vertical_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b) {
		RectF r = bounds(path);
		gradient(x, y, path, vt, a, b, r.left, r.top, r.left, r.bottom);
	}

	public void fill_horizontal_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b) {
		RectF r = bounds(path);
		gradient(x, y, path, vt, a, b, r.left, r.top, r.right, r.top);
	}

	public void fill_radial_gradient(int x, int y, VgPath path, VgTransform vt, int radius, Color a, Color b) {
		RectF r = bounds(path);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Centred on the bounds. The radius is raised to at least 1 because RadialGradient rejects
		// a radius of 0 or less.
		p.setShader(new RadialGradient(r.centerX(), r.centerY(), Math.max(radius, 1), com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(a), com_fenrorio_libandroidgui_AndroidVgContext_to_android_color(b), Shader.TileMode.CLAMP));
		draw(x, y, path, vt, p);
	}

	public void fill_diagonal_gradient(int x, int y, VgPath path, VgTransform vt, Color a, Color b, int direction) {
		RectF r = bounds(path);
		// 0 runs from top-left to bottom-right, 1 from top-right to bottom-left, 2 from
		// bottom-right to top-left, and any other value from bottom-left to top-right.
		if(direction == 0) {
			gradient(x, y, path, vt, a, b, r.left, r.top, r.right, r.bottom);
		}
		else if(direction == 1) {
			gradient(x, y, path, vt, a, b, r.right, r.top, r.left, r.bottom);
		}
		else if(direction == 2) {
			gradient(x, y, path, vt, a, b, r.right, r.bottom, r.left, r.top);
		}
		else {
			gradient(x, y, path, vt, a, b, r.left, r.bottom, r.right, r.top);
		}
	}

	public void stroke(int x, int y, VgPath path, VgTransform vt, Color c, int linewidth, int style) {
		Paint p = paint(c);
		p.setStyle(Paint.Style.STROKE);
		// The width is in path units, so the transform's scale also scales the line.
		p.setStrokeWidth(linewidth);
		draw(x, y, path, vt, p);
	}

	public void clip(int x, int y, VgPath path, VgTransform vt) {
		if(path == null) {
			return;
		}
		Path p = to_path(path);
		// The path is moved into canvas coordinates instead of concatenating the matrix, so the
		// canvas matrix is left unchanged. Nested clips intersect.
		p.transform(matrix(x, y, bounds(path), vt));
		// This save has no matching restore here; clip_clear is what undoes it.
		canvas.save();
		canvas.clipPath(p);
	}

	public void clip_clear() {
		canvas.restoreToCount(base);
	}

	public void draw_graphic(int x, int y, VgTransform vt, Image image) {
		if(image instanceof AndroidBitmapImage) {
			Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
			if(vt != null) {
				p.setAlpha((int)(255 * vt.get_alpha()));
			}
			// Any other image type is drawn as nothing. The pivot is the image centre.
			canvas.drawBitmap(((AndroidBitmapImage)image).get_bitmap(), matrix(x, y, new RectF(0, 0, (float)image.get_width(), (float)image.get_height()), vt), p);
		}
	}

	public void draw_text(int x, int y, VgTransform vt, TextLayout text) {
		if(text instanceof AndroidTextLayout) {
			RectF b = new RectF(0, 0, (float)text.get_width(), (float)text.get_height());
			canvas.save();
			canvas.concat(matrix(x, y, b, vt));
			// Draws the shadow, outline and text into one layer that is blended once with the
			// alpha, so their overlaps do not show through each other. The two restores pop the
			// layer first, then the matrix.
			canvas.saveLayerAlpha(b, vt == null ? 255 : (int)(255 * vt.get_alpha()));
			((AndroidTextLayout)text).draw(canvas);
			canvas.restore();
			canvas.restore();
		}
	}
}
