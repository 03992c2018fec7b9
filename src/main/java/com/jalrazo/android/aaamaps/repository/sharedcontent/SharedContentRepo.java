package com.jalrazo.android.aaamaps.repository.sharedcontent;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import java.util.LinkedList;

/** Routes and places shared with the app through links, waiting for the map to show them. */
public class SharedContentRepo {
    private static SharedContentRepo instance;
    private final LinkedList<SharedContentEvent> events = new LinkedList<>();

    public static synchronized SharedContentRepo getInstance() {
        if (instance == null) {
            instance = new SharedContentRepo();
        }
        return instance;
    }

    public synchronized void pushEvent(SharedContentEvent event) {
        events.add(event);
    }

    /** The newest event (older ones are dropped), or null. */
    public synchronized SharedContentEvent popLatestEvent() {
        SharedContentEvent latest = events.isEmpty() ? null : events.getLast();
        events.clear();
        return latest;
    }
}
