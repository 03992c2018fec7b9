package com.zendania.erstest.ers.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The roadside module's one event bus; web-service callbacks, views and the screen post on it.
 */
public final class EventBusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private EventBusProvider() {
    }

    public static Bus getBus() {
        return BUS;
    }
}
