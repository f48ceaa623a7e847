/*
 * Runs a GUI application whose main object must be a Widget, handing that widget and its arguments
 * to a new engine.
 */
package com.fenrorio.libwidget;

import com.fenrorio.libgui.GuiApplication;

import eq.api.Collection;

public class WidgetApplication extends eq.api.Object
{
	public static final boolean com_fenrorio_libwidget_WidgetApplication_execute(eq.api.Object main,eq.api.String argv0,Collection argv)
	{
		Widget w = null;
		w=(Widget)(main instanceof Widget ? main : null);
		// A main object that is not a Widget yields false and nothing starts.
		if(w == null)
		{
			return false;
		}
		w.set_args(argv);
		WidgetEngine eng = new WidgetEngine();
		eng.set_main_widget(w);
		return GuiApplication.com_fenrorio_libgui_GuiApplication_execute(eng,argv0,argv);
	}
}
