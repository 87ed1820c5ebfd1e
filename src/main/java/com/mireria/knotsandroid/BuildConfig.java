package com.mireria.knotsandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mireria.knotsandroid.bestknots";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "best";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.1.1";
  // Fields from product flavor: best
  public static final int KNOT_APP_TYPE = 4;
}
