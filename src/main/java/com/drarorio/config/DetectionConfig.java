package com.drarorio.config;

/** Settings of the journey detection. */
public final class DetectionConfig {

    /** How often activity recognition reports, in ms. */
    public static long detectionInterval = 30_000L;

    /** The confidence (percent) from which a detected activity counts. */
    public static int minimumConfidence = 75;

    private DetectionConfig() {
    }
}
