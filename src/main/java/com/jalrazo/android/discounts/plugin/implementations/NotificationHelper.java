package com.jalrazo.android.discounts.plugin.implementations;

/** The older plugin set's name for the current helper. */
public class NotificationHelper extends com.jalrazo.android.discounts.nativecode.implementations.NotificationHelper {
}
