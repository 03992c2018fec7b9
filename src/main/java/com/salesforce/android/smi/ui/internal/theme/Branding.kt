package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.theme.colors.SMIBrandingTokens

/** The current [SMIBrandingTokens], as a function for callers that do not read the property. */
@Composable
fun MaterialTheme.getBranding(): SMIBrandingTokens = branding
