package me.calrolix.mobile;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "me.calrolix.mobile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "standardIncluded";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
