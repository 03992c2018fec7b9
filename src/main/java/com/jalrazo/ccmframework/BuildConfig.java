package com.jalrazo.ccmframework;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_DEV = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalrazo.ccmframework";
    public static final boolean DEBUG_SCREEN_ENABLED = false;
    public static final boolean TIMBER_LOG_ENABLED = false;
    public static final String DNR_API_KEY = "YOUR_DNR_API_KEY";
    public static final String VERSION_NAME = "9.0.6";
    public static final long VERSION_CODE = 90600L;
    public static final String BUILD_TYPE = "release";
}
