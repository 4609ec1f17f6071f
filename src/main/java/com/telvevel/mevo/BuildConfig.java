package com.telvevel.mevo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvevel.mevo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "caloriesdiet";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "4.7";
}
