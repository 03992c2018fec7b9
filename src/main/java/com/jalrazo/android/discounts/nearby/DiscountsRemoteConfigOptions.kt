package com.jalrazo.android.discounts.nearby

import org.json.JSONObject

/**
 * Field defaults equal the fallbacks parse() uses for absent keys.
 */
class DiscountsRemoteConfigOptions {
    var enabled: Boolean = false
        set(value) {
            field = value
        }

    // The radius to search for discounts
    var searchRadius: Int = 2
        set(value) {
            field = value
        }

    // Hour when the quiet hours start
    var quietHoursStart: Int = 22
        set(value) {
            field = value
        }

    // Hour when the quiet hours end
    var quietHoursEnd: Int = 7
        set(value) {
            field = value
        }

    // How often to fetch discounts in milliseconds (1 hr = 1000ms * 60s * 60m)
    var fetchInterval: Long = 3600000
        set(value) {
            field = value
        }

    // The significant distance in meters
    var significantDistanceInMeters: Int = 32186
        set(value) {
            field = value
        }

    // Notification interval in milliseconds (30 days by default)
    var notificationIntervalDays: Long = 2592000000
        set(value) {
            field = value
        }

    // Remember notified discounts for 180 days
    var cleanupRetentionDays: Long = 15552000000
        set(value) {
            field = value
        }

    companion object {
        fun parse(remoteConfig: JSONObject): DiscountsRemoteConfigOptions {
            val options = DiscountsRemoteConfigOptions()
            options.enabled = remoteConfig.optBoolean("enabled", false)
            options.searchRadius = remoteConfig.optInt("searchRadius", 2)
            options.quietHoursStart = remoteConfig.optInt("quietHoursStart", 22)
            options.quietHoursEnd = remoteConfig.optInt("quietHoursEnd", 7)
            // Configured in minutes: 60 becomes 3,600,000 ms.
            options.fetchInterval = remoteConfig.optInt("fetchInterval", 60) * 60 * 1000L
            options.significantDistanceInMeters =
                (remoteConfig.optInt("significantDistanceInMeters", 32186))
            options.notificationIntervalDays =
                (remoteConfig.optInt("notificationIntervalDays", 30) * 24 * 60 * 60 * 1000L)
            options.cleanupRetentionDays =
                (remoteConfig.optInt("cleanupRetentionDays", 180) * 24 * 60 * 60 * 1000L)
            return options
        }
    }
}
