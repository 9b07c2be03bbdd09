package com.gk.app.gkfwtc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellenor.gkprison";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 395;
  public static final String VERSION_NAME = "3.9.5";
}
