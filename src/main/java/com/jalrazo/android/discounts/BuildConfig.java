package com.jalrazo.android.discounts;

/**
 * Automatically generated file. 
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrazo.android.discounts";
  public static final String FLAVOR = "appstore";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_DATE = "2026-04-22T17";
  public static final int VERSION_CODE = 2012022466;
  public static final String VERSION_NAME = "26.5.1";
  public static final String buidType = "appstore";
}
