/*
 * Defines the action names for the foreground service and a helper that delivers an action to it
 * through startForegroundService.
 */
package com.jalrazo.android.discounts.nearby

import android.content.Context
import android.content.Intent
import timber.log.Timber

class DiscountsStarter {
    companion object {
        @JvmStatic
        val START: String = "START"

        @JvmStatic
        val STOP: String = "STOP"

        @JvmStatic
        fun sendIntent(context: Context, action: String) {
            val serviceIntent = Intent(context, DiscountsForegroundService::class.java).apply {
                setAction(action)
            }

            try {
                Timber.tag("NearBy").i("DiscountsStartReceiver: Starting the service in >=26 Mode from a BroadcastReceiver")
                // Any exception from this call is swallowed, so the caller gets no signal about
                // whether the service received the action.
                context.startForegroundService(serviceIntent)
            } catch (ignored: Exception) {
                // Ignored
            }
        }
    }
}
