package com.zendania.erstest.ers.data.member;

/**
 * The analytics tracking session: when it started, and whether it is running.
 */
public final class TrackingSession {
    private static final TrackingSession INSTANCE = new TrackingSession();
    private long startedAt = System.currentTimeMillis();
    private boolean running = true;

    public static TrackingSession getInstance() {
        return INSTANCE;
    }

    /** Ends the session. */
    public void end() {
        running = false;
    }

    /** Restarts the session. */
    public void restart() {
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
