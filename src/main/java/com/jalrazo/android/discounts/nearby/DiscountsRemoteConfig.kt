/*
 * Resolves one club's nearby-alert settings from Firebase Remote Config. The global feature flag
 * can switch a club off but never on.
 */
package com.jalrazo.android.discounts.nearby

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import timber.log.Timber

object DiscountsRemoteConfig {
    // Loads the nearby alerts config for the given club
    @JvmStatic
    fun remoteConfig(clubCode: String): DiscountsRemoteConfigOptions {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val featureNearbyAlerts = remoteConfig.getBoolean("feature_nearby_alerts")
            val json = JSONObject(remoteConfig.getString("aaa_nearby_alerts_config"))
            var options = DiscountsRemoteConfigOptions()
            // A club with no entry in the JSON keeps the defaults, which are disabled.
            if (json.has(clubCode)) {
                options = DiscountsRemoteConfigOptions.parse(json.getJSONObject(clubCode))
            }

            // The club setting is kept only when "feature_nearby_alerts" is also true.
            if (options.enabled && !featureNearbyAlerts) {
                options.enabled = false
            }

            return options
        }  catch (e: Exception) {
            Timber.tag("NearBy").e(e, "DiscountsRemoteConfig: Couldn't Load Fetcher Config")
        }
        // Any exception, such as malformed JSON, ends here and yields default options with enabled
        // false.
        return DiscountsRemoteConfigOptions()
    }
}
