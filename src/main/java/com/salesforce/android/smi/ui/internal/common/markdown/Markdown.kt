package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

/** The styles of rendered markdown. */
internal data class MarkdownTypography(val link: SpanStyle)

@Composable
internal fun defaultMarkdownTypography(linkText: Color = MaterialTheme.colorScheme.primary): MarkdownTypography =
    MarkdownTypography(SpanStyle(color = linkText, textDecoration = TextDecoration.Underline))

/** A message text with its markdown drawn; links take the outbound or inbound link colour. */
@Composable
internal fun MarkdownRoot(text: String, isOutbound: Boolean) {
    val color = if (isOutbound) LocalTextStyle.current.color else MaterialTheme.colorScheme.primary
    DefaultMarkdownRoot(text, defaultMarkdownTypography(linkText = color))
}

@Composable
internal fun DefaultMarkdownRoot(text: String, typography: MarkdownTypography = defaultMarkdownTypography()) {
    val annotated = remember(text, typography) { parseMarkdown(text, typography) }
    Text(text = annotated, style = LocalTextStyle.current)
}

private val INLINE = Regex("""\*\*(.+?)\*\*|\*(.+?)\*|\[([^\]]+)]\(([^)\s]+)\)""")

/** Bold (**x**), italic (*x*) and links ([label](url)); everything else stays as written. */
internal fun parseMarkdown(text: String, typography: MarkdownTypography): AnnotatedString = buildAnnotatedString {
    var index = 0
    INLINE.findAll(text).forEach { match ->
        append(text.substring(index, match.range.first))
        val (bold, italic, label, url) = match.destructured
        when {
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            italic.isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(italic) }
            else -> withLink(LinkAnnotation.Url(url, TextLinkStyles(typography.link))) { append(label) }
        }
        index = match.range.last + 1
    }
    append(text.substring(index))
}
