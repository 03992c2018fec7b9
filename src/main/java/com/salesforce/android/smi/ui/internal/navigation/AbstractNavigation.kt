/*
 * Wraps a NavController for SMINavigation implementations. Subclasses call navigate, which hands
 * the destination and options to a throttled action built with debounceInterval and launched in
 * the owner's lifecycleScope. That action skips the request when the destination matches the
 * current one; otherwise it stores the current destination as previousRoute and navigates. A
 * destination-changed listener logs each move, and popBackStack calls onExit when nothing is left
 * to pop.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.ui.navigation.SMIDestination
import com.salesforce.android.smi.ui.navigation.SMINavigation
import java.util.logging.Level
import java.util.logging.Logger

internal abstract class AbstractNavigation(
    private val navController: NavController,
    private val lifecycleOwner: LifecycleOwner,
    private val onExit: () -> Unit,
    debounceInterval: Long = 500,
) : SMINavigation {

    private val tag = javaClass.name

    protected val logger: Logger = Logger.getLogger(tag)

    init {
        // Registered once, at construction. The previousRoute logged here is whatever the last
        // throttled navigate set, because popBackStack and other NavController calls do not update
        // it.
        navController.addOnDestinationChangedListener { _, _, _ ->
            logger.log(Level.INFO, "Navigated to: $currentRoute from: $previousRoute")
        }
    }

    override val currentRoute: NavDestination?
        get() = navController.currentDestination

    override var previousRoute: NavDestination? = null

    val graphRoot: NavGraph
        get() = navController.graph

    private val navigateDebounced = Throttle.Factory.debounce(debounceInterval) { pair: Pair<SMIDestination, NavOptions?> ->
        val (destination, options) = pair
        // Skip navigation when the destination is already the current route
        if (currentRoute != null && destination.hashCode() == currentRoute!!.id) {
            // A match is found by comparing the destination's hashCode with the current
            // destination's id. On a match, Result.Empty is returned and neither navigation nor a
            // previousRoute change happens.
            logger.log(Level.INFO, "Skipping navigation, current and destination match")
            Result.Empty
        } else {
            logger.log(Level.INFO, "Navigating to: $destination from: $currentRoute")
            // Captured before navigate, so it still holds the destination being left.
            previousRoute = currentRoute
            navController.navigate(destination, options)
            Result.Success(Unit)
        }
    }

    fun popBackStack() {
        // NavController.popBackStack returns false when nothing could be popped, and onExit then
        // lets the host leave the flow.
        if (!navController.popBackStack()) {
            onExit()
        }
    }

    protected fun navigate(destination: SMIDestination, navOptions: NavOptions? = null) {
        // Launching in lifecycleScope ties the pending work to the owner's lifecycle.
        navigateDebounced.launch(lifecycleOwner.lifecycleScope, destination to navOptions)
    }

}
