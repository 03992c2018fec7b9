package com.drarorio.time;

/** The clock of the SDK's modules: {@link TimeUtils#now()}. */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return TimeUtils.now();
    }
}
