// STAND-IN: the AdBuddiz ad service is not part of this project. This class only counts the
// calls the game makes, so that tests can see them; it shows nothing.
package com.fenrorio.libadbuddiz;

public class AdBuddiz extends eq.api.Object
{
	public static eq.api.String publisher_key = null;
	public static int ads_shown = 0;

	public static final void com_fenrorio_libadbuddiz_AdBuddiz_initialize(eq.api.String key) {
		publisher_key = key;
	}

	public static final void com_fenrorio_libadbuddiz_AdBuddiz_show_ad() {
		ads_shown++;
	}
}
