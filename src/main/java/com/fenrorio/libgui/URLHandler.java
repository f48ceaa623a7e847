/*
 * Hands a URL to the GUI engine held in GUIStatic; false when no engine is set or the URL is null.
 */
package com.fenrorio.libgui;

public class URLHandler
{
	public static final boolean com_fenrorio_libgui_URLHandler_open(eq.api.String url) {
		if(GUIStatic.engine == null || url == null) {
			return false;
		}
		return GUIStatic.engine.open_url(url);
	}
}
