/*
 * Tells the callback, if there is one, that an app's sync was canceled. The entry value is cast to
 * LiveUpdate only then.
 */
package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

internal fun notifyCanceled(
    callback: SyncCallback?,
    entry: Map.Entry<String, Any>
) {
    callback?.onAppComplete(
        FailResult(
            entry.value as LiveUpdate,
            FailStep.CANCEL,
            "Sync canceled."
        )
    )
}
