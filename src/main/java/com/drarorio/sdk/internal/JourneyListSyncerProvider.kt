/*
 * Resolves the JourneyListSyncer from the ServiceLocator scope by type on every invocation,
 * holding no reference itself.
 */
package com.drarorio.sdk.internal

import com.drarorio.di.ServiceLocator
import com.drarorio.sync.JourneyListSyncer

/**
 * Provider for the [JourneyListSyncer] instance.
 */
private object JourneyListSyncerProvider : Function0<JourneyListSyncer> {
    override fun invoke() = ServiceLocator.scope().getInstance(JourneyListSyncer::class.java)
}
