/*
 * Small view helpers: switching a group of views between hardware and no layer, and converting
 * density-independent pixels to pixels.
 */
package com.jalrazo.android.discounts.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * Some minor view based utilities.
 */
public class ViewUtils {

    /**
     * Computed once; below Honeycomb both layer methods do nothing.
     */
    private static final boolean USE_HW_ACCEL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableHwViewAcceleration(final View...pViews){
        if(USE_HW_ACCEL){
            for(final View view : pViews){
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void disableHwViewAcceleration(final View...pViews){
        if(USE_HW_ACCEL){
            for(final View view : pViews){
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    public static int getDP(final Context pContext, final int pDipVal){
        // applyDimension scales by screen density and the cast truncates: 10 dp at density 1.5
        // gives 15, while 1 dp at 1.75 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pDipVal, pContext.getResources().getDisplayMetrics());
    }
}
