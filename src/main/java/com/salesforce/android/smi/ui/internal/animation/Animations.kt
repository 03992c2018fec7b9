package com.salesforce.android.smi.ui.internal.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** Screen transitions: screens slide in from and out to the right edge. */
internal object Animations {
    fun enterFromRight(duration: Int): EnterTransition = slideInHorizontally(tween(duration)) { width -> width }

    fun exitToRight(duration: Int): ExitTransition = slideOutHorizontally(tween(duration)) { width -> width }
}
