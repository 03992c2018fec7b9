package com.drarorio.journey;

/** The journey detection the installed module provides (set by the module's initializer). */
public final class JourneyDetectionProvider {

    /** Makes a journey detection. */
    public interface Factory {
        JourneyDetection create();
    }

    private static volatile Factory factory;

    private JourneyDetectionProvider() {
    }

    public static void setFactory(Factory f) {
        factory = f;
    }

    /** A new journey detection, or null when no module provides one. */
    public static JourneyDetection create() {
        Factory f = factory;
        return f == null ? null : f.create();
    }
}
