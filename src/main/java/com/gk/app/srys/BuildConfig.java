package com.gk.app.srys;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.gk.app.srys";
  @Deprecated
  public static final String APPLICATION_ID = "com.gk.app.srys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
