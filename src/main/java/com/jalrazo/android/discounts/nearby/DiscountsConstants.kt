/*
 * Holds the fixed ID, user-visible name and description for the nearby-discounts notification
 * channel.
 */
package com.jalrazo.android.discounts.nearby

internal class DiscountsConstants {
    companion object {
        const val NOTIFICATION_CHANNEL_ID = "NEARBY_DISCOUNTS"
        const val NOTIFICATION_CHANNEL_NAME = "Discount Notifications"
        const val NOTIFICATION_CHANNEL_DESC = "Notifications for nearby discounts."
    }
}
