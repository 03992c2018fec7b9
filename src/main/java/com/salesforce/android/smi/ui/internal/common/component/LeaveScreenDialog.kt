package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import kotlinx.coroutines.launch

internal data class LeaveScreenDialogColors(
    val baseDialogColor: Color,
    val confirmButtonBackgroundColor: Color,
    val confirmButtonTextColor: Color,
    val confirmButtonBorder: Color,
    val cancelButtonBackgroundColor: Color,
    val cancelButtonTextColor: Color,
    val cancelButtonBorder: Color,
)

internal data class LeaveScreenDialogText(
    val title: String,
    val description: String,
    val confirmButtonText: String,
    val cancelButtonText: String,
    val loadingIndicatorContentDescription: String,
    val leaveConversationErrorMessage: String,
)

/**
 * Asks whether to leave; confirming runs [onLeaveScreen] while a progress indicator shows, and
 * [closeDialog] gets its result (cancelling gives [Result.Empty]). A failure is shown in the dialog.
 */
@Composable
internal fun LeaveScreenDialog(
    colors: LeaveScreenDialogColors,
    strings: LeaveScreenDialogText,
    closeDialog: (Result<Unit>) -> Unit,
    onLeaveScreen: suspend () -> Result<Unit>,
) {
    val scope = rememberCoroutineScope()
    var isLeaving by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { if (!isLeaving) closeDialog(Result.Empty) },
        containerColor = colors.baseDialogColor,
        title = { Text(strings.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8)) {
                Text(strings.description)
                if (failed) Text(strings.leaveConversationErrorMessage, color = MaterialTheme.colorScheme.error)
                if (isLeaving) {
                    CircularProgressIndicator(Modifier.padding(SMIDimens.Padding.dp8).semantics { contentDescription = strings.loadingIndicatorContentDescription })
                }
            }
        },
        confirmButton = {
            OutlinedButton(
                onClick = {
                    isLeaving = true
                    failed = false
                    scope.launch {
                        val result = onLeaveScreen()
                        isLeaving = false
                        if (result is Result.Error) failed = true else closeDialog(result)
                    }
                },
                enabled = !isLeaving,
                colors = ButtonDefaults.outlinedButtonColors(containerColor = colors.confirmButtonBackgroundColor, contentColor = colors.confirmButtonTextColor),
                border = BorderStroke(SMIDimens.Stroke.dp1, colors.confirmButtonBorder),
            ) { Text(strings.confirmButtonText) }
        },
        dismissButton = {
            OutlinedButton(
                onClick = { closeDialog(Result.Empty) },
                enabled = !isLeaving,
                colors = ButtonDefaults.outlinedButtonColors(containerColor = colors.cancelButtonBackgroundColor, contentColor = colors.cancelButtonTextColor),
                border = BorderStroke(SMIDimens.Stroke.dp1, colors.cancelButtonBorder),
            ) { Text(strings.cancelButtonText) }
        },
    )
}
