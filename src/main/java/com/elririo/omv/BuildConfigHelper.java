package com.elririo.omv;

import android.content.Context;

/**
 * Reads a field of the host app's BuildConfig (the class named by its package) by name.
 */
public final class BuildConfigHelper {

    private BuildConfigHelper() {
    }

    /** The field's value, or null when the host's BuildConfig has no such field. */
    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            return buildConfig.getField(fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
