/*
 * Holds two stored composable lambdas: one supplies the text content, and the other passes it to
 * PageBreak.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$PageBreakKt` {
    /**
     * Declared with a RowScope receiver because it is passed as PageBreak's pageBreakText slot.
     */
    internal val `lambda$1431390757`: @Composable RowScope.() -> Unit = {
        Text(text = "Test Text")
    }

    internal val `lambda$1938795784`: @Composable () -> Unit = {
        PageBreak(pageBreakText = `lambda$1431390757`)
    }
}
