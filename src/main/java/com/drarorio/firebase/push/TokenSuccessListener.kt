/*
 * Receives a fetched registration token, logs it at info level, and then hands it to the caller's
 * TokenCallback.
 */
package com.drarorio.firebase.push

import com.google.android.gms.tasks.OnSuccessListener
import com.drarorio.logging.Log
import com.drarorio.push.TokenCallback

internal class TokenSuccessListener(private val tokenCallback: TokenCallback) : OnSuccessListener<String> {

    override fun onSuccess(token: String) {
        Log.info("PushManager", "Push registration token: $token")

        tokenCallback.onToken(token)
    }
}
