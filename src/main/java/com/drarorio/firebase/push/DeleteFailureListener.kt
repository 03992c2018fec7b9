/*
 * Logs a failed token deletion as a warning and does not invoke the caller's completion callback.
 */
package com.drarorio.firebase.push

import com.google.android.gms.tasks.OnFailureListener
import com.drarorio.logging.Log

internal object DeleteFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.warn("PushManager", "deleteToken: $e")
    }
}
