package com.fenrorio.libandroidgui;

import android.app.Activity;
import android.content.Context;

/**
 * Base activity; context is the running activity, used to reach resources and start intents.
 */
public class AppMainActivity extends Activity
{
	public static Context context = null;
}
