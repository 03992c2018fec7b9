package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.focusGroup

/** A card holding a column of [CardMenuItem]s. */
@Composable
internal fun CardMenu(
    modifier: Modifier = Modifier,
    areMenuItemsFocusable: Boolean = true,
    colors: CardColors = CardDefaults.cardColors(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(modifier = modifier.fillMaxWidth(), colors = colors) {
        Column(modifier = if (areMenuItemsFocusable) Modifier.focusGroup() else Modifier, content = content)
    }
}

/** One row of a [CardMenu]; a divider separates it from the next unless it is the last. */
@Composable
internal fun ColumnScope.CardMenuItem(
    text: String,
    onClick: () -> Unit,
    isLastItem: Boolean = false,
    isDestructive: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = MaterialTheme.typography.titleSmall,
    buttonColors: ButtonColors = ButtonDefaults.textButtonColors(),
    focusBackgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().background(if (focused) focusBackgroundColor else Color.Transparent),
        colors = if (isDestructive) ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error) else buttonColors,
        interactionSource = interaction,
    ) {
        Text(text = text, modifier = Modifier.fillMaxWidth(), textAlign = textAlign, style = textStyle)
    }
    if (!isLastItem) HorizontalDivider()
}
