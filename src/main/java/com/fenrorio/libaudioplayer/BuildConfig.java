package com.fenrorio.libaudioplayer;

public final class BuildConfig
{
	public static final boolean DEBUG = false;
}
