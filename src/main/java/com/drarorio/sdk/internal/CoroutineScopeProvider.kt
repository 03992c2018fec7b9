/*
 * Resolves the named background CoroutineScope from the ServiceLocator scope whenever invoked.
 */
package com.drarorio.sdk.internal

import com.drarorio.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope

/**
 * Provider for the background coroutine scope.
 */
private object CoroutineScopeProvider : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // Lookup is by both type and this name.
        return ServiceLocator.scope().getInstance(
            CoroutineScope::class.java,
            "coreBackgroundCoroutineScope",
        )
    }
}
