/*
 * Looks up the JourneyRepository by type in the ServiceLocator scope whenever invoked, keeping no
 * instance of its own.
 */
package com.drarorio.sdk.internal

import com.drarorio.data.JourneyRepository
import com.drarorio.di.ServiceLocator

/**
 * Provider for the [JourneyRepository] instance.
 */
private object JourneyRepositoryProvider : Function0<JourneyRepository> {
    override fun invoke() = ServiceLocator.scope().getInstance(JourneyRepository::class.java)
}
