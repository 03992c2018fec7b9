package com.norvavo.android.util;

public class Common {
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }
}
