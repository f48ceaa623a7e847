package com.fenrorio.libandroidgui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.fenrorio.libgui.Surface;

/**
 * A View that is a Surface: position, alpha and rotation are those of the view; its size is
 * the size it measures to.
 */
public class SurfaceView extends View implements Surface
{
	/**
	 * Views had no alpha before Android 3.0 (legacy_alpha): the alpha is then only kept in _alpha,
	 * a nearly transparent view draws nothing, and legacy_alpha_render marks a render skipped
	 * meanwhile.
	 */
	public static class SurfaceViewHelper extends eq.api.Object
	{
		public boolean legacy_alpha = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
		public double _alpha = 1.0;
		public boolean legacy_alpha_render = false;
	}

	public SurfaceViewHelper helper = new SurfaceViewHelper();
	private double w = 0.0;
	private double h = 0.0;
	private double angle = 0.0;

	public SurfaceView(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onMeasure(int wspec, int hspec) {
		setMeasuredDimension((int)w, (int)h);
	}

	public double get_x() {
		return getX();
	}

	public double get_y() {
		return getY();
	}

	public double get_width() {
		return w;
	}

	public double get_height() {
		return h;
	}

	public void move(double x, double y) {
		setX((float)x);
		setY((float)y);
	}

	public void resize(double w, double h) {
		this.w = w;
		this.h = h;
		requestLayout();
		// Takes the size at once; a parent lays the view out again later.
		layout(getLeft(), getTop(), getLeft() + (int)w, getTop() + (int)h);
	}

	public void move_resize(double x, double y, double w, double h) {
		move(x, y);
		resize(w, h);
	}

	public void set_alpha(double a) {
		helper._alpha = a;
		if(helper.legacy_alpha == false) {
			setAlpha((float)a);
		}
		else if(helper.legacy_alpha_render && a >= 0.05) {
			helper.legacy_alpha_render = false;
			invalidate();
		}
	}

	/**
	 * In radians, like VgTransform.
	 */
	public void set_rotation_angle(double a) {
		angle = a;
		setRotation((float)Math.toDegrees(a));
	}
}
