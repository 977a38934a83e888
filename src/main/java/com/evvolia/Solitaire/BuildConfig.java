package com.evvolia.Solitaire;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvolia.Solitaire";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 261105000;
  public static final String VERSION_NAME = "1.1.1";
}
