/*
 * Launch hook that ACGComponentManager.launchCalrolix calls with its current activity.
 */
package com.jalrazo.ccmframework.bridge;

import android.app.Activity;

public class CalrolixUtils {

    public void launchCalrolix(Activity context) {
    }
}
