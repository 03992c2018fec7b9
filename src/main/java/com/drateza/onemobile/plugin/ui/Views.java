package com.drateza.onemobile.plugin.ui;

import android.view.View;

public abstract class Views {

    public static View findById(View view, int resId) {
        return view.findViewById(resId);
    }

}
