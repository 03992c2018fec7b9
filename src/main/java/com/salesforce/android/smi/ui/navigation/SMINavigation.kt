package com.salesforce.android.smi.ui.navigation

import androidx.navigation.NavDestination

/** Where the chat screens are and were. */
interface SMINavigation {
    val currentRoute: NavDestination?
    var previousRoute: NavDestination?
}
