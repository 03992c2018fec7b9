package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.ui.unit.dp

/** The spacing, corner, stroke and size steps the SDK's screens use. */
object SMIDimens {
    val zero = 0.dp

    object Padding {
        val dp4 = 4.dp
        val dp8 = 8.dp
        val dp12 = 12.dp
        val dp16 = 16.dp
        val dp32 = 32.dp
    }

    object Radius {
        val dp4 = 4.dp
        val dp16 = 16.dp
    }

    object Stroke {
        val dp1 = 1.dp
    }

    object Size {
        val dp24 = 24.dp
        val dp64 = 64.dp
        val dp96 = 96.dp
    }

    object Icon {
        val dp20 = 20.dp
        val dp24 = 24.dp
    }
}
