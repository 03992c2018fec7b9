package com.jalrazo.ccmframework.bridge;

import android.app.Activity;

public class RSOBridge {

    private Activity activity;

    public RSOBridge(Activity activity) {
        this.activity = activity;
    }

    public void startRSOIntent(){
    }

    /**
     * The history entry reuses the same start path as the plain RSO launch.
     */
    public void startRSOHistoryIntent(){
        startRSOIntent();
    }

}
