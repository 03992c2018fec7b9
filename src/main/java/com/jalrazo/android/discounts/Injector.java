package com.jalrazo.android.discounts;

import dagger.ObjectGraph;

/**
 * The legacy generation's object graph (Dagger 1). BaseApplication builds it at start from
 * core.module.RootModule; screens, fragments and tasks fill their @Inject fields through
 * {@link #inject(Object)}, and the classes with static @Inject fields get them when the graph is
 * built.
 */
public final class Injector {

    private static ObjectGraph objectGraph;

    private Injector() {
    }

    /** Builds a new graph from the modules (a second call, e.g. after logout, replaces it). */
    public static synchronized void init(Object... modules) {
        objectGraph = ObjectGraph.create(modules);
        objectGraph.injectStatics();
    }

    public static boolean isReady() {
        return objectGraph != null;
    }

    public static void inject(Object target) {
        objectGraph.inject(target);
    }

    public static <T> T get(Class<T> type) {
        return objectGraph.get(type);
    }
}
