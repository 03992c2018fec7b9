/*
 * Resolves the ScoreDetailsRepository from the ServiceLocator scope by type each time it is
 * invoked, without caching.
 */
package com.drarorio.sdk.internal

import com.drarorio.data.ScoreDetailsRepository
import com.drarorio.di.ServiceLocator

/**
 * Provider for the [ScoreDetailsRepository] instance.
 */
private object ScoreDetailsRepositoryProvider : Function0<ScoreDetailsRepository> {
    override fun invoke() = ServiceLocator.scope().getInstance(ScoreDetailsRepository::class.java)
}
