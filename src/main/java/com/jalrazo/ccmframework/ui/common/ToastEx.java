package com.jalrazo.ccmframework.ui.common;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast per screen: a new message replaces the one still showing.
 */
public class ToastEx {

    private final Context mContext;
    private Toast mToast;

    public ToastEx(Context context) {
        mContext = context;
    }

    public void show(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
