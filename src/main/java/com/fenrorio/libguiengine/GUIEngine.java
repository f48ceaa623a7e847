/*
 * Installs an Android GuiEngine as GUIStatic.engine; until this runs, URLHandler's open returns
 * false, and calling it again replaces the engine.
 */
package com.fenrorio.libguiengine;

import com.fenrorio.libandroidgui.GuiEngine;
import com.fenrorio.libgui.GUIStatic;

public class GUIEngine extends eq.api.Object
{
	public static final void com_fenrorio_libguiengine_GUIEngine_initialize() {
		GUIStatic.engine = new GuiEngine();
	}
}
