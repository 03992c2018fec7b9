/*
 * Passed as the view to the content and device-info presenters; it has two no-argument callbacks.
 */
package com.jalrazo.ccmframework.ui.utils;

public interface ProgressBarView {

    void onGetContent();
    void onStoreDeviceInformation();
}
