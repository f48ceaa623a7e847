package com.fenrorio.libgui;

public class GUIStatic
{
	/**
	 * Set by libguiengine.GUIEngine.initialize.
	 */
	public static GUI engine = null;
}
