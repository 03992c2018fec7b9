package com.jalrazo.android.common.util;

import java.util.UUID;

/**
 * Null-safe string checks shared by the app's modules.
 */
public final class Strings {

    private Strings() {
    }

    /** True for null and for a value whose text is empty (any object, e.g. an enum, by toString). */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isEmptyOrWhitespace(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** The value, or "" for null. */
    public static String ensure(String value) {
        return value == null ? "" : value;
    }

    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String randomString() {
        return UUID.randomUUID().toString();
    }
}
