package com.drarorio.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/** The outcome of a data request: a value or an error. */
sealed class DataResult<out T> {
    data class Success<out T>(val value: T) : DataResult<T>()
    data class Error(val error: Exception) : DataResult<Nothing>()

    inline fun onSuccess(block: (T) -> Unit): DataResult<T> {
        if (this is Success) block(value)
        return this
    }

    inline fun onError(block: (Exception) -> Unit): DataResult<T> {
        if (this is Error) block(error)
        return this
    }
}

/** The first result of the flow; an error when the flow ends without one. */
suspend fun <T> Flow<DataResult<T>>.firstResult(): DataResult<T> =
    firstOrNull() ?: DataResult.Error(NoSuchElementException("No result"))
