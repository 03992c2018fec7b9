/*
 * Resolves the FeedbackRepository from the ServiceLocator scope by type on each invocation, with
 * no caching here.
 */
package com.drarorio.sdk.internal

import com.drarorio.data.FeedbackRepository
import com.drarorio.di.ServiceLocator

/**
 * Provider for the [FeedbackRepository] instance.
 */
private object FeedbackRepoProvider : Function0<FeedbackRepository> {
    override fun invoke() = ServiceLocator.scope().getInstance(FeedbackRepository::class.java)
}
