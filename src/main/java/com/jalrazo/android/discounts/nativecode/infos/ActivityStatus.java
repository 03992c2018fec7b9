/*
 * Holds one process-wide flag, false until other code sets it.
 */
package com.jalrazo.android.discounts.nativecode.infos;

public class ActivityStatus {
    public static boolean isForeground = false;
}
