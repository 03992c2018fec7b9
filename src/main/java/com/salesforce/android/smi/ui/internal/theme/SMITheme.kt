package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.salesforce.android.smi.ui.internal.theme.colors.SMIBrandingTokens
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes

/**
 * The SMI Theme will provide core Material library colors, SMI branding tokens, SMI icons, SMI type,
 * and default ripple configuration.
 *
 * @param schemes [SMIColorSchemes] for all color schemes and the color token used to map from
 * M3 to our custom branding colors. [SMIColorSchemes.defaultColorSchemes] will be used if this is left null.
 * @param icons [SMIIcons] for all of the SMI icons.
 * @param darkTheme Whether SMI should use the dark theme. The default value is set
 * by [isSystemInDarkTheme].
 */
@Composable
fun SMITheme(
  schemes: SMIColorSchemes? = null,
  icons: SMIIcons? = null,
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit,
) {
  // Branding tokens and the Material color scheme both come from this one instance and the same
  // darkTheme flag. The branding provider must wrap MaterialTheme because
  // DefaultRippleThemeProvider reads MaterialTheme.branding.
  val colorSchemes = schemes ?: SMIColorSchemes.defaultColorSchemes()

  // Setup the color schemes and a custom branding tokens.
  CompositionLocalProvider(
    SMIColorSchemes.LocalBrandingTokens provides colorSchemes.currentBrandingTokens(darkTheme),
  ) {
    // Setup the custom icons.
    CompositionLocalProvider(
      LocalIcons provides (icons ?: LocalIcons.current)
    ) {
      // Setup the themes.
      MaterialTheme(
        colorScheme = colorSchemes.currentColorTokens(darkTheme).toColorScheme(),
        typography = SMITypes.typography,
      ) {
        // Setup the ripple / pressed state theme.
        DefaultRippleThemeProvider(content)
      }
    }
  }
}

/**
 * Retrieves the current [SMIBrandingTokens] instance.
 */
val MaterialTheme.branding
  /**
   * The getter is composable because it reads a CompositionLocal. It yields the tokens set by the
   * nearest enclosing SMITheme.
   */
  @Composable
  get() = SMIColorSchemes.LocalBrandingTokens.current

/**
 * Retrieves the current [SMIIcons] instance.
 */
val MaterialTheme.icons
  /**
   * When SMITheme got null icons, this returns the icons provided outside that theme.
   */
  @Composable
  get() = LocalIcons.current
