package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** A round badge with the first letter of the participant's name (a robot sign for bots). */
@Composable
internal fun ParticipantAvatar(
    displayName: String,
    roleType: ParticipantRoleType,
    iconForeground: Color,
    iconBackground: Color,
    modifier: Modifier = Modifier,
) {
    val letter = if (roleType == ParticipantRoleType.Chatbot) "#" else displayName.trim().take(1).uppercase().ifEmpty { "?" }
    Box(
        modifier = modifier.size(SMIDimens.Size.dp24).background(iconBackground, CircleShape).clearAndSetSemantics { },
        contentAlignment = Alignment.Center,
    ) {
        Text(text = letter, color = iconForeground, style = MaterialTheme.typography.labelSmall)
    }
}
