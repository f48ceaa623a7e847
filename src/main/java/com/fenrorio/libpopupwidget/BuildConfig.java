package com.fenrorio.libpopupwidget;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
