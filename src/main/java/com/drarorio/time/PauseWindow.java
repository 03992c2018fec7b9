package com.drarorio.time;

/** A pause that starts at a time (ms) and lasts a duration (ms). */
public final class PauseWindow {

    private PauseWindow() {
    }

    /** Whether the pause from start lasting duration is over at now. */
    public static boolean hasElapsed(long start, long duration, long now) {
        return now - start >= duration;
    }
}
