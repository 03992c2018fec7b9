/*
 * Bridges the callback-based RequestExecutor to coroutines for repository requests.
 */
package com.drarorio.repository.internal

import com.drarorio.api.ApiTransaction
import com.drarorio.requests.RequestExecutor
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Api client that does work for repository types.
 */
internal class RepositoryApi @Inject constructor() : ApiClient {
    suspend fun <T> executeRequest(
        transaction: ApiTransaction<T>,
        alwaysDeliver: Boolean
    ) : MappableResult<T> = suspendCoroutine {
        // Suspends until RequestCallback resumes this continuation with the result, and fetch
        // always passes alwaysDeliver as true.
        RequestExecutor.execute(RequestCallback(transaction, it), alwaysDeliver)
    }

    override suspend fun <T> fetch(transaction: ApiTransaction<T>):
            MappableResult<T> = executeRequest(transaction, true)
}
