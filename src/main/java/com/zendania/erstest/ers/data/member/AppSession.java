package com.zendania.erstest.ers.data.member;

import java.util.UUID;

/**
 * The app session of the roadside screen, restarted when the member goes back to the start.
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private String id = UUID.randomUUID().toString();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** Starts a new session. */
    public void restart() {
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }
}
