package com.fenrorio.libtwittergui;

import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.GUIStatic;
import com.fenrorio.libsocialgui.SocialShareDialogListener;
import com.fenrorio.liburl.URLEncoder;

import eq.api.StringStatic;
import eq.api.Stringable;

/**
 * Shares a text and a link through Twitter's web intent, opened with the GUI engine's open_url.
 */
public class TwitterShareDialog extends eq.api.Object
{
	private eq.api.String initial_text = null;
	private eq.api.String link = null;

	public static final TwitterShareDialog com_fenrorio_libtwittergui_TwitterShareDialog_create() {
		return new TwitterShareDialog();
	}

	public final TwitterShareDialog set_initial_text(eq.api.String v) { initial_text = v; return this; }

	public final TwitterShareDialog add_link(eq.api.String v) {
		link = v;
		return this;
	}

	/**
	 * The listener hears whether the engine took the URL; without an engine it hears false.
	 */
	public final void execute(Frame frame, SocialShareDialogListener listener) {
		eq.api.String url = ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("https://twitter.com/intent/tweet?text=%s&url=%s").printf()
			.add((eq.api.Object)URLEncoder.com_fenrorio_liburl_URLEncoder_encode(initial_text, true))
			.add((eq.api.Object)URLEncoder.com_fenrorio_liburl_URLEncoder_encode(link, true))).to_string();
		boolean ok = GUIStatic.engine != null && GUIStatic.engine.open_url(url);
		if(listener != null) {
			listener.on_social_share_complete(ok);
		}
	}
}
