/*
 * Logs a failed token fetch as an error, and the token callback is not invoked in that case.
 */
package com.drarorio.firebase.push

import com.google.android.gms.tasks.OnFailureListener
import com.drarorio.logging.Log

internal object TokenFailureListener : OnFailureListener {
    override fun onFailure(ex: Exception) {
        Log.error("PushManager", "Could not retrieve FCM token: $ex")
    }
}
