/*
 * Turns an optional list of navigation arguments into a mutable map with each value empty, or
 * null.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NamedNavArgument

internal val List<NamedNavArgument>?.toValueArgMap: MutableMap<NamedNavArgument, String>?
    get() {
        var map = this?.associateWith { "" }
        return map?.toMutableMap()
    }
