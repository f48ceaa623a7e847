package com.je.hellobrain;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
