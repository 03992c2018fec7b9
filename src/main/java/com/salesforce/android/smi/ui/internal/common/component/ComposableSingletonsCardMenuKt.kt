/*
 * Holds preview content for the card menu: one normal and one destructive item, each labeled test
 * with a click handler that does nothing.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Preview content for [CardMenu].
 */
internal object `ComposableSingletons$CardMenuKt` {
    internal val `lambda$1371784444`: @Composable ColumnScope.() -> Unit = {
        CardMenuItem(text = "test", onClick = {})
        CardMenuItem(text = "test", onClick = {}, isDestructive = true)
    }

    internal val `lambda$-45833333`: @Composable () -> Unit = {
        CardMenu(content = `lambda$1371784444`)
    }
}
