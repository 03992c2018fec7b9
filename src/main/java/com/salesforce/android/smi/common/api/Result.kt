package com.salesforce.android.smi.common.api

/**
 * The outcome of an SDK call: [Success] with its data, [Error] with the cause, [Loading] while a
 * call is still running, and [Empty] when a call had nothing to do.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Throwable) : Result<Nothing>()

    data object Loading : Result<Nothing>()

    data object Empty : Result<Nothing>()
}
