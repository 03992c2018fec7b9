package com.jalrazo.android.discounts.util;

/**
 * Phone helpers of the legacy generation; UtilModule provides one per object graph.
 */
public class PhoneUtils {

    public PhoneUtils() {
    }
}
