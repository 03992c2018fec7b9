package com.elririo.omv;

import android.app.Application;

import com.jalrazo.android.discounts.BaseApplication;

/**
 * The card-portal module's application. The module runs inside the app's own process and
 * application (MainApplication, a BaseApplication), so its instance is that one: no second
 * Application is started.
 */
public final class ElanApplication {

    private ElanApplication() {
    }

    public static Application getInstance() {
        return BaseApplication.getInstance();
    }
}
