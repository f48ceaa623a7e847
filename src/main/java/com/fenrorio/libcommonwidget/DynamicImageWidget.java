/*
 * Shows an image that a DynamicImageProvider delivers asynchronously, with a placeholder while it
 * waits and a fallback when nothing arrives. update_image shows a WaitAnimationWidget and asks the
 * provider for a BackgroundTask. The result comes back as a DynamicImageResult through on_event,
 * which clears the pending task and swaps in either an ImageWidget or the broken-image
 * placeholder. abort_update cancels the pending task and removes a still-visible wait animation.
 * It runs on stop and before every new request, so at most one request is outstanding.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libbackgroundtask.BackgroundTask;
import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.IconCache;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.ChangerWidget;
import com.fenrorio.libwidget.Widget;

import eq.api.EventReceiver;
import eq.api.StringStatic;

public class DynamicImageWidget extends ChangerWidget implements EventReceiver
{
	private DynamicImageProvider provider = null;
	/**
	 * The task returned by provider.get while a request is pending. It is null when idle, after
	 * abort_update, or once on_event has received a result.
	 */
	private BackgroundTask op = null;
	private eq.api.String image_width = null;
	private eq.api.String image_height = null;
	private eq.api.String image_mode = null;
	private eq.api.String broken_image_name = null;
	/**
	 * The last image delivered by the provider. It is reset to null by set_provider, and
	 * initialize reads it to decide whether a request is still needed.
	 */
	private Image image = null;

	public static final DynamicImageWidget com_fenrorio_libcommonwidget_DynamicImageWidget_instance() {
		return new DynamicImageWidget();
	}

	public static final DynamicImageWidget com_fenrorio_libcommonwidget_DynamicImageWidget_for_provider(DynamicImageProvider provider) {
		return new DynamicImageWidget().set_provider(provider);
	}

	public DynamicImageWidget() {
		// The width and height strings become a pixel size request only in initialize, where both
		// must be non-empty.
		this.image_width = StringStatic.eq_api_StringStatic_for_strptr("20mm");
		this.image_height = StringStatic.eq_api_StringStatic_for_strptr("20mm");
		this.image_mode = StringStatic.eq_api_StringStatic_for_strptr("fit");
		this.broken_image_name = StringStatic.eq_api_StringStatic_for_strptr("image_not_found");
	}

	public final Image get_image() {
		return this.image;
	}

	/**
	 * Dropping the cached image makes the next initialize fetch again. A widget that is already
	 * initialized fetches straight away, aborting any request for the old provider.
	 */
	public final DynamicImageWidget set_provider(DynamicImageProvider v) {
		this.provider = v;
		this.image = null;
		if(this.is_initialized()) {
			this.update_image();
		}
		return this;
	}

	public void initialize() {
		super.initialize();
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object) this.image_width) == false && StringStatic.eq_api_StringStatic_is_empty((eq.api.Object) this.image_height) == false) {
			this.set_size_request_override(this.px(this.image_width, 0), this.px(this.image_height, 0));
		}
		// A non-null image means a result has already arrived, so no new request is started.
		if(this.image == null) {
			this.update_image();
		}
	}

	public void stop() {
		super.stop();
		this.abort_update();
	}

	private final void abort_update() {
		if(this.op != null) {
			this.op.abort();
			this.op = null;
		}
		// Clear the wait animation if it is still being shown
		Widget waw = this.get_active_widget();
		if(waw instanceof WaitAnimationWidget) {
			this.replace_with(new Widget(), true);
		}
	}

	private final void set_broken_image() {
		// When the named icon can't be loaded, a grey canvas with a black outline stands in as the
		// placeholder.
		Image bi = IconCache.com_fenrorio_libgui_IconCache_get((eq.api.Object) this.broken_image_name, -1, -1, false);
		if(bi != null) {
			this.replace_with((Widget) ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(bi), true);
		}
		else
		{
			this.replace_with((Widget) CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_colors(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#404040")), Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#808080"))).set_outline_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#000000"))).set_outline_width(StringStatic.eq_api_StringStatic_for_strptr("600um")), true);
		}
	}

	public final void update_image() {
		// Cancelling first keeps a single outstanding task, so a slower earlier request can't
		// overwrite the newer one.
		this.abort_update();
		if(this.provider == null) {
			this.set_broken_image();
		}
		else
		{
			this.replace_with((Widget) WaitAnimationWidget.com_fenrorio_libcommonwidget_WaitAnimationWidget_instance(), true);
			// The result is delivered back to this widget's on_event. A null provider never gets
			// here and shows the broken image instead.
			this.op = this.provider.get(this, this);
		}
	}

	public void on_event(eq.api.Object ev) {
		// Events other than a DynamicImageResult pass through forward_event unchanged.
		if(ev != null && (ev instanceof DynamicImageResult)) {
			this.op = null;
			DynamicImageResult result = (DynamicImageResult) ev;
			this.image = result.get_image();
			// A result with no image counts as a failure and shows the broken-image placeholder.
			if(this.image == null) {
				this.set_broken_image();
			}
			else
			{
				this.replace_with((Widget) ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(this.image).set_mode(this.image_mode), true);
			}
		}
		else
		{
			this.forward_event(ev);
		}
	}

	public final DynamicImageWidget set_image_width(eq.api.String v) {
		this.image_width = v;
		return this;
	}

	public final eq.api.String get_image_width() {
		return this.image_width;
	}

	public final DynamicImageWidget set_image_height(eq.api.String v) {
		this.image_height = v;
		return this;
	}

	public final eq.api.String get_image_height() {
		return this.image_height;
	}

	public final DynamicImageWidget set_image_mode(eq.api.String v) {
		this.image_mode = v;
		return this;
	}

	public final eq.api.String get_image_mode() {
		return this.image_mode;
	}

	public final DynamicImageWidget set_broken_image_name(eq.api.String v) {
		this.broken_image_name = v;
		return this;
	}

	public final eq.api.String get_broken_image_name() {
		return this.broken_image_name;
	}
}
