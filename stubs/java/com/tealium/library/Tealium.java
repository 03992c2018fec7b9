package com.tealium.library;

/**
 * Stand-in for the Tealium analytics SDK (not served by any registry): only the types the callers
 * name. The roadside launcher's deprecated shouldLogToTealium takes a Config and ignores it.
 */
public class Tealium {

    private Tealium() {
    }

    /** The settings an SDK instance is created with. */
    public static class Config {
        private Config() {
        }
    }
}
