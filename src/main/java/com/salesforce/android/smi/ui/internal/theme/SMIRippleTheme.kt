package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** Create a ripple configuration specifically for SMI. */
@Composable
fun createRippleConfiguration(color: Color): RippleConfiguration = RippleConfiguration(
  color = color,
  rippleAlpha = RippleDefaults.RippleAlpha,
)

/** Provides the default SMI ripple configuration. */
@Composable
fun DefaultRippleThemeProvider(content: @Composable () -> Unit) = CompositionLocalProvider(
  LocalRippleConfiguration provides createRippleConfiguration(color = MaterialTheme.branding.common.buttonFocusBackground),
  content = content
)
