package com.jalrazo.android.discounts;

import android.app.Application;

/**
 * The application object of the legacy generation: a process-wide singleton that its screens,
 * tasks and receivers reach through {@link #getInstance()}.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
