/*
 * Translates libgui drawing operations into calls on a VgContext. render_to_vg_context walks an
 * operation collection in order and shifts each operation's own position by a caller offset. It
 * converts the operation's shape and transform through as_vg_path and as_vg_transform before
 * calling the matching context method. A fresh path and transform are built for each operation,
 * and operations of unhandled types are skipped.
 */
package com.fenrorio.libvg;

import com.fenrorio.libgui.CircleShape;
import com.fenrorio.libgui.ClearOperation;
import com.fenrorio.libgui.ClipClearOperation;
import com.fenrorio.libgui.ClipOperation;
import com.fenrorio.libgui.CustomShape;
import com.fenrorio.libgui.CustomShapeElement;
import com.fenrorio.libgui.DrawObjectOperation;
import com.fenrorio.libgui.FillColorOperation;
import com.fenrorio.libgui.FillGradientOperation;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.RectangleShape;
import com.fenrorio.libgui.RoundedRectangleShape;
import com.fenrorio.libgui.Shape;
import com.fenrorio.libgui.StrokeOperation;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.Transform;

import eq.api.Collection;
import eq.api.Iterator;
import eq.api.IteratorStatic;

public class VgRenderer extends eq.api.Object
{
	/**
	 * Maps each supported shape type to its VgPath, truncating double coordinates toward zero,
	 * e.g. 2.9 becomes 2 and -2.9 becomes -2. A null shape or any other shape type gives null.
	 */
	private static final VgPath as_vg_path(Shape shape) {
		VgPath path = null;
		if(shape != null) {
			if(shape instanceof CircleShape) {
				CircleShape cs = (CircleShape)shape;
				path = VgPathCircle.com_fenrorio_libvg_VgPathCircle_create((int)cs.get_xc(), (int)cs.get_yc(), (int)cs.get_radius());
			}
			else if(shape instanceof RoundedRectangleShape) {
				RoundedRectangleShape rs = (RoundedRectangleShape)shape;
				path = VgPathRoundedRectangle.com_fenrorio_libvg_VgPathRoundedRectangle_create((int)rs.get_x(), (int)rs.get_y(), (int)rs.get_width(), (int)rs.get_height(), (int)rs.get_radius());
			}
			else if(shape instanceof RectangleShape) {
				RectangleShape rs = (RectangleShape)shape;
				path = VgPathRectangle.com_fenrorio_libvg_VgPathRectangle_create((int)rs.get_x(), (int)rs.get_y(), (int)rs.get_width(), (int)rs.get_height());
			}
			else if(shape instanceof CustomShape) {
				CustomShape rs = (CustomShape)shape;
				VgPathCustom vp = VgPathCustom.com_fenrorio_libvg_VgPathCustom_create((int)rs.get_start_x(), (int)rs.get_start_y());
				Iterator it = rs.iterate();
				while(true) {
					eq.api.Object next = it.next();
					CustomShapeElement cse = next instanceof CustomShapeElement ? (CustomShapeElement)next : null;
					// Stops at the first item that is not a CustomShapeElement, null included.
					// Elements with an unknown operation are passed over.
					if(cse == null) {
						break;
					}
					if(cse.get_operation() == CustomShapeElement.OP_LINE) {
						vp.line((int)cse.get_x1(), (int)cse.get_y1());
					}
					else if(cse.get_operation() == CustomShapeElement.OP_CURVE) {
						vp.curve((int)cse.get_x1(), (int)cse.get_y1(), (int)cse.get_x2(), (int)cse.get_y2(), (int)cse.get_x3(), (int)cse.get_y3());
					}
					else if(cse.get_operation() == CustomShapeElement.OP_ARC) {
						vp.arc((int)cse.get_x1(), (int)cse.get_y1(), (int)cse.get_radius(), cse.get_angle1(), cse.get_angle2());
					}
				}
				path = vp;
			}
		}
		return path;
	}

	/**
	 * Copies scale, rotation, alpha and flip flags field by field into a new VgTransform. A null
	 * transform stays null and is passed on as null to the context.
	 */
	private static final VgTransform as_vg_transform(Transform transform) {
		VgTransform result;
		if(transform == null) {
			result = null;
		}
		else {
			result = new VgTransform();
			result.set_scale_x(transform.get_scale_x());
			result.set_scale_y(transform.get_scale_y());
			result.set_rotate_angle(transform.get_rotate_angle());
			result.set_alpha(transform.get_alpha());
			result.set_flip_horizontal(transform.get_flip_horizontal());
			result.set_flip_vertical(transform.get_flip_vertical());
		}
		return result;
	}

	/**
	 * Does nothing when the context or the operation collection is null. Each drawing position is
	 * the offset plus the operation's own coordinate, truncated, e.g. x=10 with get_x() 2.5 draws
	 * at 12.
	 */
	public static final void com_fenrorio_libvg_VgRenderer_render_to_vg_context(Collection ops, VgContext ctx, int x, int y) {
		if(ctx != null && ops != null) {
			Iterator iterator = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)ops);
			if(iterator != null) {
				eq.api.Object item = iterator.next();
				// Operations run strictly in collection order, and the loop ends when the iterator
				// returns null.
				while(item != null) {
					if(item instanceof eq.api.Object) {
						eq.api.Object o = item;
						if(o instanceof FillColorOperation) {
							FillColorOperation fco = (FillColorOperation)o;
							ctx.fill_color((int)(x + fco.get_x()), (int)(y + fco.get_y()), VgRenderer.as_vg_path(fco.get_shape()), VgRenderer.as_vg_transform(fco.get_transform()), fco.get_color());
						}
						else if(o instanceof ClearOperation) {
							ClearOperation oo = (ClearOperation)o;
							ctx.clear((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()));
						}
						else if(o instanceof ClipClearOperation) {
							ctx.clip_clear();
						}
						else if(o instanceof ClipOperation) {
							ClipOperation oo = (ClipOperation)o;
							ctx.clip((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()));
						}
						else if(o instanceof DrawObjectOperation) {
							DrawObjectOperation oo = (DrawObjectOperation)o;
							// Only Image and TextLayout objects are drawn; any other object is
							// skipped without output.
							eq.api.Object ob = oo.get_object();
							if(ob instanceof Image) {
								ctx.draw_graphic((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_transform(oo.get_transform()), (Image)ob);
							}
							else if(ob instanceof TextLayout) {
								ctx.draw_text((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_transform(oo.get_transform()), (TextLayout)ob);
							}
						}
						else if(o instanceof FillGradientOperation) {
							FillGradientOperation oo = (FillGradientOperation)o;
							// Each gradient type maps to its own context call. The four diagonal
							// types share one call and differ only in the last argument: 0 for
							// TLBR, 1 for TRBL, 2 for BRTL and 3 for BLTR. An unknown type draws
							// nothing.
							if(oo.get_type() == FillGradientOperation.VERTICAL) {
								ctx.fill_vertical_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2());
							}
							else if(oo.get_type() == FillGradientOperation.HORIZONTAL) {
								ctx.fill_horizontal_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2());
							}
							else if(oo.get_type() == FillGradientOperation.RADIAL) {
								// Only the radial gradient passes a radius, truncated to int.
								ctx.fill_radial_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), (int)oo.get_radius(), oo.get_color1(), oo.get_color2());
							}
							else if(oo.get_type() == FillGradientOperation.DIAGONAL_TLBR) {
								ctx.fill_diagonal_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2(), 0);
							}
							else if(oo.get_type() == FillGradientOperation.DIAGONAL_TRBL) {
								ctx.fill_diagonal_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2(), 1);
							}
							else if(oo.get_type() == FillGradientOperation.DIAGONAL_BRTL) {
								ctx.fill_diagonal_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2(), 2);
							}
							else if(oo.get_type() == FillGradientOperation.DIAGONAL_BLTR) {
								ctx.fill_diagonal_gradient((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color1(), oo.get_color2(), 3);
							}
						}
						else if(o instanceof StrokeOperation) {
							StrokeOperation oo = (StrokeOperation)o;
							// The stroke width is truncated to int, so a width of 0.5 becomes 0.
							// The last argument is always 0.
							ctx.stroke((int)(x + oo.get_x()), (int)(y + oo.get_y()), VgRenderer.as_vg_path(oo.get_shape()), VgRenderer.as_vg_transform(oo.get_transform()), oo.get_color(), (int)oo.get_width(), 0);
						}
					}
					item = iterator.next();
				}
			}
		}
	}

}
