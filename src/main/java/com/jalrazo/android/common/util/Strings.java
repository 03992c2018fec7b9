package com.jalrazo.android.common.util;

/**
 * String helpers. They take any object, since callers also pass enums and other values: null and
 * a value whose text is empty count as empty.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }
}
