package com.norvavo.android.protocol.model;

/**
 * What the feedback server lets this build do: NONE blocks the app, SILENT keeps the SDK quiet,
 * FULL lets it log and report.
 */
public enum Permission {
    NONE, SILENT, FULL;

    public boolean canLog() {
        return this == FULL;
    }

    /** An unknown name gives SILENT. */
    public static Permission fromString(String name) {
        for (Permission p : values()) {
            if (p.name().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return SILENT;
    }
}
