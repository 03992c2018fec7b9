package com.jalrazo.ccmframework.ui.utils;

import android.app.Activity;
import android.view.View;

/**
 * findViewById without the cast at the call site.
 */
public final class Views {

    private Views() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
