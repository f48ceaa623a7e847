package com.fenrorio.libscrollerwidget;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
