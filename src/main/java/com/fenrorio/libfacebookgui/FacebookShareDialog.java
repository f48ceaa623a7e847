/*
 * Builds a share-dialog URL on facebook.com from the application id, link and initial text, and
 * asks the GUI engine to open it. execute reports to the listener, if one is given, whether the
 * engine accepted the URL.
 */
package com.fenrorio.libfacebookgui;

import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libsocialgui.SocialShareDialogListener;
import com.fenrorio.liburl.URLEncoder;

import eq.api.StringStatic;
import eq.api.Stringable;

/**
 * Shares a text and a link through Facebook's web share dialog, opened with the GUI engine's
 * open_url.
 */
public class FacebookShareDialog extends eq.api.Object
{
	private eq.api.String initial_text = null;
	private eq.api.String link = null;
	/**
	 * Sent as the app_id parameter.
	 */
	private eq.api.String application_id = null;

	public static final FacebookShareDialog com_fenrorio_libfacebookgui_FacebookShareDialog_create() {
		return new FacebookShareDialog();
	}

	public final FacebookShareDialog set_initial_text(eq.api.String v) { initial_text = v; return this; }
	public final FacebookShareDialog set_application_id(eq.api.String v) { application_id = v; return this; }

	/**
	 * Replaces any earlier link; only one is kept.
	 */
	public final FacebookShareDialog add_link(eq.api.String v) {
		link = v;
		return this;
	}

	/**
	 * The listener hears whether the engine took the URL; without an engine it hears false.
	 */
	public final void execute(Frame frame, SocialShareDialogListener listener) {
		// Each value is URL-encoded and put into the %s slots in order: app_id, href, quote.
		eq.api.String url = ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("https://www.facebook.com/dialog/share?app_id=%s&href=%s&quote=%s").printf()
			.add((eq.api.Object)URLEncoder.com_fenrorio_liburl_URLEncoder_encode(application_id, true))
			.add((eq.api.Object)URLEncoder.com_fenrorio_liburl_URLEncoder_encode(link, true))
			.add((eq.api.Object)URLEncoder.com_fenrorio_liburl_URLEncoder_encode(initial_text, true))).to_string();
		// With no engine the && skips open_url and ok is false.
		boolean ok = GUIStatic.engine != null && GUIStatic.engine.open_url(url);
		if(listener != null) {
			listener.on_social_share_complete(ok);
		}
	}
}
