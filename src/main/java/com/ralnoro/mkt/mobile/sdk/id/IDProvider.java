package com.ralnoro.mkt.mobile.sdk.id;

/**
 * Makes the device ID that the collector stores on first run.
 */
public interface IDProvider {

    String generateID();
}
