/*
 * Adapts a Task to a Deferred completed with the finished Task, so callers check success
 * themselves.
 */
@file:JvmName("GpayWalletRepositoryImplKt")

package com.elririo.omv.gpay.wallet_info

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

fun <T> Task<T>.asDeferred(): CompletableDeferred<Task<T>> {
    val deferred = CompletableDeferred<Task<T>>()
    this.addOnCompleteListener { deferred.complete(it) }
    return deferred
}
