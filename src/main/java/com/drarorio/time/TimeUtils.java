package com.drarorio.time;

/** The SDK's clock, in ms since the epoch. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
