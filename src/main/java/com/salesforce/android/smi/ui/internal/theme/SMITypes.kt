package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.Typography

/** The SDK's type scale: Material 3's. */
object SMITypes {
    val typography = Typography()
}
