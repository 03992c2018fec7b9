/*
 * Thin entry point that hands out the single shared AAAEnvironmentInternal from both the companion
 * and each instance.
 */
package com.jalrazo.common.discounts.shared

internal class AAAEnvironment {

    companion object {
        fun instance(): AAAEnvironmentInternal {
            return AAAEnvironmentInternal.default()
        }
    }

    val default = AAAEnvironmentInternal.default()
}
