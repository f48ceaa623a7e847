// STAND-IN: the AdBuddiz ad service is not part of this project. This class takes the calls the
// game makes, counts the ads asked for, and shows nothing.
package com.fenrorio.libadbuddiz;

public class AdBuddiz extends eq.api.Object
{
	public static int ads_shown = 0;

	public static final void com_fenrorio_libadbuddiz_AdBuddiz_initialize(eq.api.String key) {
	}

	public static final void com_fenrorio_libadbuddiz_AdBuddiz_show_ad() {
		ads_shown++;
	}
}
