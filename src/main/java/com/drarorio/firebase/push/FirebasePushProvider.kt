/*
 * Fetches and deletes the Firebase Cloud Messaging registration token, passing results to the
 * listener objects in this package. A fetch with deleteFirst set deletes the token first and
 * fetches again from the delete's success callback, so a failed delete never leads to a fetch. A
 * task held in the companion lets only one delete run at a time, and ClearTaskListener resets it
 * when that task completes.
 */
package com.drarorio.firebase.push

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.drarorio.logging.Log
import com.drarorio.push.CompletionCallback
import com.drarorio.push.PushProvider
import com.drarorio.push.TokenCallback
import javax.inject.Inject

/**
 * This is an implementation of the PushProvider using Firebase Messaging.
 */
class FirebasePushProvider @Inject constructor(): PushProvider {
    override fun fetchToken(tokenCallback: TokenCallback, deleteFirst: Boolean) {
        if (deleteFirst) {
            deleteToken(object : CompletionCallback() {
                override fun complete() {
                    fetchToken(tokenCallback, false)
                }
            })
        } else {
            // Get new FCM registration token
            try {
                // If starting the request throws, the error is only logged and tokenCallback is
                // never called.
                val tokenTask = FirebaseMessaging.getInstance().token
                tokenTask
                    .addOnSuccessListener(TokenSuccessListener(tokenCallback))
                    .addOnFailureListener(TokenFailureListener)
            } catch (ise: IllegalStateException) {
                Log.exception("PushManager", "refreshToken", ise)
            } catch (iae: IllegalArgumentException) {
                Log.exception("PushManager", "refreshToken", iae)
            }
        }
    }

    override fun deleteToken(callback: CompletionCallback?) {
        // A call made while a delete is still running is dropped, and its callback never fires.
        if (deleteTask == null || deleteTask!!.isComplete) {
            deleteTask = FirebaseMessaging.getInstance().deleteToken()
                .addOnSuccessListener(DeleteSuccessListener(callback))
                .addOnFailureListener(DeleteFailureListener)
                .addOnCompleteListener(ClearTaskListener)
        }
    }

    companion object {
        /**
         * This is shared by every instance, so the one-delete-at-a-time rule holds across injected
         * copies.
         */
        private var deleteTask: Task<Void?>? = null

        fun setDeleteTask(task: Task<Void?>?) {
            deleteTask = task
        }
    }
}
