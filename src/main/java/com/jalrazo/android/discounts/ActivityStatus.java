/*
 * Holds one process-wide static flag, false until code elsewhere sets it.
 */
package com.jalrazo.android.discounts;

public class ActivityStatus {
    public static boolean isForeground = false;
}
