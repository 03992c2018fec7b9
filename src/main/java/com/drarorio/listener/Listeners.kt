package com.drarorio.listener

/** The result of an asynchronous data request. */
interface ResultListener<T> {
    fun onSuccess(result: T)
    fun onError(exception: Exception)
}
