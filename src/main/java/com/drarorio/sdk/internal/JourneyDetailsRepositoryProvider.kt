/*
 * Fetches the JourneyDetailsRepository from the ServiceLocator scope by type alone each time it is
 * invoked; nothing is cached here.
 */
package com.drarorio.sdk.internal

import com.drarorio.data.JourneyDetailsRepository
import com.drarorio.di.ServiceLocator

/**
 * Provider for the [JourneyDetailsRepository] instance.
 */
private object JourneyDetailsRepositoryProvider : Function0<JourneyDetailsRepository> {
    override fun invoke() = ServiceLocator.scope().getInstance(JourneyDetailsRepository::class.java)
}
