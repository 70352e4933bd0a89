package com.drarerex.android.radio10gold;

/**
 * The build's version, as in the manifest (the splash screen's force-update check compares against
 * the same version).
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "8.4.0";
  public static final int VERSION_CODE = 1;
  public static final boolean DEBUG = false;
}
