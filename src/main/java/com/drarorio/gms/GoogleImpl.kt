/*
 * Plugs Google Mobile Services setup into dependency initialization by passing the context to
 * initializeGoogleModule.
 */
package com.drarorio.gms

import android.content.Context
import com.drarorio.services.DependencyInitializer
import javax.inject.Inject

/**
 * Initialization for Google Mobile Services
 */
class GoogleImpl @Inject constructor() : DependencyInitializer {

    override fun initializeDependencies(context: Context) {
        initializeGoogleModule(context)
    }
}
