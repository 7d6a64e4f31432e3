package com.garberio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.acme.garberio.debug";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "acme";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
