package com.fenrorio.libwidget;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
