package com.fenrorio.libcommonwidget;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
