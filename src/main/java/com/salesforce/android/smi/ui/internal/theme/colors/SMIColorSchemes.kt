package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The base colours of one scheme, from which the Material scheme and the branding tokens derive. */
data class SMIColorTokens(
    val isDark: Boolean,
    val primary: Color,
    val onPrimary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val outline: Color,
    val muted: Color,
    val error: Color,
) {
    fun toColorScheme(): ColorScheme = if (isDark) {
        darkColorScheme(
            primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
            surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant, outline = outline, error = error,
        )
    } else {
        lightColorScheme(
            primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
            surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant, outline = outline, error = error,
        )
    }

    companion object {
        val light = SMIColorTokens(
            isDark = false,
            primary = Color(0xFF0B5CAB), onPrimary = Color.White,
            background = Color.White, onBackground = Color(0xFF181818),
            surface = Color(0xFFF3F3F3), onSurface = Color(0xFF181818), surfaceVariant = Color(0xFFE5E5E5),
            outline = Color(0xFFC9C9C9), muted = Color(0xFF747474), error = Color(0xFFBA0517),
        )
        val dark = SMIColorTokens(
            isDark = true,
            primary = Color(0xFF78B0FD), onPrimary = Color(0xFF001639),
            background = Color(0xFF181818), onBackground = Color(0xFFF3F3F3),
            surface = Color(0xFF2B2B2B), onSurface = Color(0xFFF3F3F3), surfaceVariant = Color(0xFF3E3E3E),
            outline = Color(0xFF5C5C5C), muted = Color(0xFFAEAEAE), error = Color(0xFFFE8F7D),
        )
    }
}

/**
 * The light and dark colour schemes of the SDK and the branding tokens the screens read through
 * [LocalBrandingTokens].
 */
class SMIColorSchemes(
    private val lightColorTokens: SMIColorTokens = SMIColorTokens.light,
    private val darkColorTokens: SMIColorTokens = SMIColorTokens.dark,
) {
    fun currentColorTokens(dark: Boolean): SMIColorTokens = if (dark) darkColorTokens else lightColorTokens

    fun currentBrandingTokens(dark: Boolean): SMIBrandingTokens = SMIBrandingTokens.from(currentColorTokens(dark))

    companion object {
        fun defaultColorSchemes(): SMIColorSchemes = SMIColorSchemes()

        val LocalBrandingTokens = staticCompositionLocalOf { SMIBrandingTokens.from(SMIColorTokens.light) }
    }
}
