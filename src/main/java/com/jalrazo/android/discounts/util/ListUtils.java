package com.jalrazo.android.discounts.util;

import java.util.Collections;
import java.util.List;

/** Null-safe list helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether index is no position of the list (a null list has none). */
    public static boolean isOutOfBounds(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size();
    }

    /** The list, or an empty one for null. */
    public static <T> List<T> safe(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
