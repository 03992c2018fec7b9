/*
 * Shows a toast with the given text, using a long duration by default and an optional gravity and
 * offset.
 */
package com.zendania.android.heretothere.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void displayToast(Context context, String message){
        displayToast(context, message, Toast.LENGTH_LONG);
    }

    public static void displayToast(Context context, String message, int duration){
        Toast toast = Toast.makeText(context, message, duration);
        toast.setText(message);
        toast.show();
    }

    /**
     * Gravity and offsets are applied before show, so the toast appears at that position.
     */
    public static void displayToast(Context context, String message, int duration, int gravity, int xOffset, int yOffset){
        Toast toast = Toast.makeText(context, message, duration);
        toast.setText(message);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

}
