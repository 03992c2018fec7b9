/*
 * Returns findViewById's result cast to whichever View subtype the caller assigns it to.
 */
package com.drateza.onemobile.plugin.ui;

import android.view.View;

public abstract class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int resId) {
        return (T) view.findViewById(resId);
    }

}
