/*
 * Holds a build type string that the app sets at process level and maps it back to an enum
 * constant when asked.
 */
package com.jalrazo.common.discounts.shared

enum class AAABuildType(val value: String) {
    development("development"),
    production("production"),
    appstore("appstore");

    companion object {
        private var buildType: String? = null
        private val map = entries.associateBy { it.value }
        fun set(buildType: String) {
            this.buildType = buildType
        }
        fun get(): AAABuildType {
            // valueOf matches the constant name, so an unknown string throws. An unset value falls
            // back to appstore.
            return valueOf(buildType ?: appstore.value)
        }
    }
}
