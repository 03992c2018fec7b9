/*
 * Renders a chat feed separator that shows a formatted timestamp. The timestamp can be wrapped in
 * a string-resource template and preceded by caller-supplied leading content. Everything is drawn
 * inside PageBreak under one provided text style, so the leading slot and the date label share the
 * separator color.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun DateBreakEntry(
    timestamp: Long,
    isAbsoluteTime: Boolean = true,
    label: Int? = null,
    labelLeading: (@Composable () -> Unit)? = null
) {
    PageBreak {
        // The separator color is copied with alpha forced to 1, so a translucent brand color still
        // renders fully opaque. The style is provided as LocalTextStyle so any Text inside
        // labelLeading inherits it as well.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.branding.chatFeed.chatSeparator.copy(alpha = 1f))) {
            if (labelLeading != null) {
                labelLeading()
                if (label == null) {
                    // No label follows, so separate the leading content from the date with a separator
                    Text(text = stringResource(id = R.string.smi_misc_separator))
                }
            }

            // When isAbsoluteTime is true (the default), the relative date format is used; when it
            // is false, only the time format is used.
            val labelText = if (isAbsoluteTime) {
                DateUtils.timestampToRelativeDateFormat(timestamp)
            } else {
                DateUtils.timestampToTimeFormat(timestamp)
            }
            val labelFinal = if (label != null) {
                // The label resource is used as a format string whose one argument is the
                // formatted date, so a template with a single placeholder receives labelText.
                stringResource(id = label, labelText)
            } else {
                labelText
            }
            // Marked as a heading so accessibility services can move between date sections.
            Text(
                modifier = Modifier.semantics { heading() },
                text = labelFinal,
            )
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun DateBreakEntryPreview() {
    SMITheme {
        DateBreakEntry(timestamp = 12900821241)
    }
}
