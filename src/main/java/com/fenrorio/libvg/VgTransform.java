package com.fenrorio.libvg;

import com.fenrorio.libgui.Transform;

/**
 * A Transform whose setters that VgSurface chains return a VgTransform.
 */
public class VgTransform extends Transform
{
	public VgTransform set_scale_x(double v) { super.set_scale_x(v); return this; }
	public VgTransform set_scale_y(double v) { super.set_scale_y(v); return this; }
	public VgTransform set_rotate_angle(double v) { super.set_rotate_angle(v); return this; }
	public VgTransform set_alpha(double v) { super.set_alpha(v); return this; }
}
