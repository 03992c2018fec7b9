package com.zendania.erstest.ers.data.member;

/**
 * The analytics tracking session: when it started, and whether it is running.
 */
public final class TrackingSession {
    private static final TrackingSession INSTANCE = new TrackingSession();
    private long startedAt = System.currentTimeMillis();
    private boolean running = true;

    public static TrackingSession a() {
        return INSTANCE;
    }

    /** Ends the session. */
    public void s() {
        running = false;
    }

    /** Restarts the session. */
    public void t() {
        startedAt = System.currentTimeMillis();
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public long getStartedAt() {
        return startedAt;
    }
}
