/*
 * Calls the optional completion callback only when token deletion succeeds, which
 * FirebasePushProvider uses to chain a fresh token fetch.
 */
package com.drarorio.firebase.push

import com.google.android.gms.tasks.OnSuccessListener
import com.drarorio.push.CompletionCallback

internal class DeleteSuccessListener(private val callback: CompletionCallback?) : OnSuccessListener<Void?> {
    override fun onSuccess(aVoid: Void?) {
        callback?.complete()
    }
}
