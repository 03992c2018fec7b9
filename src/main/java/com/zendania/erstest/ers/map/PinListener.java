package com.zendania.erstest.ers.map;

/**
 * The breakdown pin over the map.
 */
public interface PinListener {
    void showPin();

    void hidePin();

    void enablePin();

    void disablePin();

    void setPinEnabled(boolean enabled);
}
