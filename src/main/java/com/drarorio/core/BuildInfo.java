package com.drarorio.core;

/** The SDK's version. */
public final class BuildInfo {

    private static final String VERSION_NAME = "4.2.0";
    private static final String BUILD_ID = "420";

    private BuildInfo() {
    }

    public static String getVersion() {
        return VERSION_NAME + "." + BUILD_ID;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static String getBuildId() {
        return BUILD_ID;
    }
}
