package com.zendania.erstest.ers.controller;

import android.app.Activity;

import com.zendania.erstest.ers.ui.view.ActivityCallbacks;

/**
 * Makes the roadside screen's controller and keeps the current one for its pages.
 */
public final class ControllerFactory {
    private static final ControllerFactory INSTANCE = new ControllerFactory();
    private ServiceController current;

    public static ControllerFactory getInstance() {
        return INSTANCE;
    }

    public ServiceController createController(Activity activity, ActivityCallbacks callbacks) {
        current = new ServiceController(activity, callbacks);
        return current;
    }

    /** The controller of the screen on display. */
    public ServiceController getController() {
        return current;
    }
}
