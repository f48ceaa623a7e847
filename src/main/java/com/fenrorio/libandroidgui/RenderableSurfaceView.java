/*
 * Implements Renderable as a view that keeps the latest list of vector drawing operations and
 * replays them onto the Android canvas when it draws, clearing the whole view first.
 */
package com.fenrorio.libandroidgui;

import android.content.Context;
import android.graphics.Canvas;

import com.fenrorio.libgui.Renderable;
import com.fenrorio.libvg.VgPathRectangle;
import com.fenrorio.libvg.VgRenderer;

import eq.api.Collection;

public class RenderableSurfaceView extends SurfaceView implements Renderable
{
	private Collection ops = null;

	public RenderableSurfaceView(Context ctx) {
		super(ctx);
	}

	public void render(Collection ops) {
		// The ops are stored before the alpha check, so they are still used by a later onDraw even
		// when invalidate is skipped and legacy_alpha_render is set instead.
		this.ops = ops;
		if(helper.legacy_alpha && helper._alpha < 0.05d) {
			helper.legacy_alpha_render = true;
		}
		else {
			invalidate();
		}
	}

	protected void onDraw(Canvas canvas) {
		// Uses the same near-transparent condition as render and draws nothing while it holds.
		if(helper.legacy_alpha && helper._alpha < 0.05d) {
			return;
		}
		AndroidVgContext ctx = new AndroidVgContext(canvas);
		// The full view rectangle is cleared before the ops are replayed at offset 0,0, so content
		// from an earlier frame does not show through.
		ctx.clear(0, 0, VgPathRectangle.com_fenrorio_libvg_VgPathRectangle_create(0, 0, (int)(get_width()), (int)(get_height())), null);
		VgRenderer.com_fenrorio_libvg_VgRenderer_render_to_vg_context(this.ops, ctx, 0, 0);
	}
}
