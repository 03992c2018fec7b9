package com.jalrazo.android.discounts.plugin.infos;

/**
 * Keeps the state for the app-foreground globally.
 */
public class ActivityStatus {
    /**
     * Static and unsynchronized. It is false until something sets it.
     */
    public static boolean isForeground;
}
