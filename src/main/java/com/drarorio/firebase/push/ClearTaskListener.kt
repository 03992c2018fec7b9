package com.drarorio.firebase.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object ClearTaskListener : OnCompleteListener<Void?> {
    /**
     * Runs on both success and failure, so a failed delete never blocks later ones.
     */
    override fun onComplete(task: Task<Void?>) {
        // The delete request has finished, so allow a new one
        FirebasePushProvider.setDeleteTask(null)
    }
}
