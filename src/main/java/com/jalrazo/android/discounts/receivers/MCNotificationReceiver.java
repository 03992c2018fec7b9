package com.jalrazo.android.discounts.receivers;

/**
 * Opens a tapped Marketing Cloud notification, the same way as a tapped ExactTarget one (the
 * screen its intent names, else the cards home).
 */
public class MCNotificationReceiver extends ETNotificationReceiver {
}
