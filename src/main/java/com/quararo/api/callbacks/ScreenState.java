/*
 * Callbacks for a screen becoming active and for it starting to deactivate.
 */
package com.quararo.api.callbacks;

public interface ScreenState {
    void onActivated();
    void onDeactivating();
}
