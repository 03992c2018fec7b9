/*
 * Lets composables inside a nested navigation graph share view models owned by the back stack
 * entry of the enclosing graph. viewModel finds that parent entry through rememberParentEntry. It
 * then asks the Compose viewModel function to create or reuse T in the parent entry's store, so
 * destinations in the graph share one instance per class.
 */
package com.salesforce.android.smi.ui.internal.navigation

import android.content.Context
import android.content.ContextWrapper

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun NavBackStackEntry.rememberParentEntry(
    navController: NavHostController,
): NavBackStackEntry {
    // The non-null assertion means calling this on an entry with no parent graph throws.
    val parentId = destination.parent!!.id
    // Keyed on this entry, so the back stack lookup repeats only when the entry changes, not on
    // every recomposition.
    return remember(this) {
        navController.getBackStackEntry(parentId)
    }
}

/**
 * Finds the [ComponentActivity] this context belongs to, or null if there is none.
 */
fun Context.getActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * Creates a view model scoped to the back stack entry of the parent navigation graph.
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.viewModel(
    navController: NavHostController,
    factory: ViewModelProvider.Factory? = null
): T {
    val parentEntry = rememberParentEntry(navController)
    // Passing the parent's default creation extras lets the factory read its arguments and saved
    // state; otherwise empty extras are used.
    val extras = if (parentEntry is HasDefaultViewModelProviderFactory) {
        parentEntry.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    return viewModel(
        modelClass = T::class.java,
        viewModelStoreOwner = parentEntry,
        factory = factory,
        extras = extras
    )
}
