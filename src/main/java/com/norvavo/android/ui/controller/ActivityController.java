/*
 * Hands the intent and request code to the activity's own startActivityForResult, so the result
 * comes back to that activity.
 */
package com.norvavo.android.ui.controller;

import android.app.Activity;
import android.content.Intent;

public class ActivityController {

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
