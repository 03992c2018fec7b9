package com.jalrazo.android.discounts.common;

/** Compares dotted version strings such as "26.5.1" part by part, as numbers. */
public class Version {

    public enum CompareResult {
        INVALID_RESULT,
        LOWER,
        EQUAL,
        HIGHER
    }

    /** How a compares to b; INVALID_RESULT when either is empty or has a part that is no number. */
    public static CompareResult compare(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return CompareResult.INVALID_RESULT;
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                long x = i < pa.length ? Long.parseLong(pa[i]) : 0;
                long y = i < pb.length ? Long.parseLong(pb[i]) : 0;
                if (x != y) {
                    return x < y ? CompareResult.LOWER : CompareResult.HIGHER;
                }
            }
        } catch (NumberFormatException e) {
            return CompareResult.INVALID_RESULT;
        }
        return CompareResult.EQUAL;
    }
}
