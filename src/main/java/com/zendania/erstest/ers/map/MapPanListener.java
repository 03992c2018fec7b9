package com.zendania.erstest.ers.map;

/**
 * Hears the member moving the map under the breakdown pin.
 */
public interface MapPanListener {

    /** The map came to rest at a new place. */
    void onMapPanned();

    default void onPanStarted() {
    }

    /** A drag of the map ended: the map has been panned. */
    default void onPanEnded() {
        onMapPanned();
    }
}
