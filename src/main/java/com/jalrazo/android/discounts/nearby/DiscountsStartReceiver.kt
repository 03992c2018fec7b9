/*
 * On device boot, restarts the nearby-discount foreground service only when the stored options say
 * it was running and the club's remote config is enabled.
 */
package com.jalrazo.android.discounts.nearby

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class DiscountsStartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action
            && shouldRunService(context)) {
            Timber.tag("NearBy").i("DiscountsStartReceiver: Starting foreground service")
            DiscountsStarter.sendIntent(context, DiscountsStarter.START)
        }
    }

    private fun shouldRunService(context: Context ): Boolean {
        val options = DiscountsOptions.load(context)
        // With no stored club code, the empty string is looked up as the club key.
        val remoteConfig = DiscountsRemoteConfig.remoteConfig(options.clubCode ?: "")

        Timber.tag("NearBy").i("DiscountsStartReceiver: Should start service ${options.running}")

        // Both conditions must hold, so a club that remote config has disabled stays off after a
        // reboot even if the user had it running.
        return options.running && remoteConfig.enabled
    }
}
