/*
 * Lazily creates one EventBus per class with double-checked locking and wraps registration so that
 * repeat registers are skipped. The bus logs nothing for unhandled events, posts no
 * NoSubscriberEvent and does not rethrow subscriber exceptions.
 */
package com.zendania.android.iawebservices.bus;

import org.greenrobot.eventbus.EventBus;

public class IAWebServicesBusProvider {

    static volatile EventBus defaultInstance;

    private IAWebServicesBusProvider() {
    }

    public static EventBus getBus() {
        if (defaultInstance == null) {
            synchronized (IAWebServicesBusProvider.class) {
                if (defaultInstance == null) {
                    defaultInstance = EventBus.builder()
                            .logNoSubscriberMessages(false)
                            .sendNoSubscriberEvent(false)
                            .throwSubscriberException(false)
                            .build();
                }
            }
        }
        return defaultInstance;
    }

    public static <T> void register(T o) {
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if(!getBus().isRegistered(o)) {
            getBus().register(o);
        }
    }

    public static <T> void unregister(T o) {
        getBus().unregister(o);
    }
}
