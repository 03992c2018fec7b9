package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.clickable
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

internal const val RICH_INPUT_FIELD_TEST_TAG = "RICH_INPUT_FIELD"

/** The message field, with the files picked to send above it. */
@Composable
internal fun RichInputField(
    modifier: Modifier = Modifier,
    isInputEnabled: Boolean,
    text: String,
    attachments: List<Attachment>,
    onTextChange: (String) -> Unit,
    onAttachmentRemove: (Int) -> Unit,
) {
    Column(modifier = modifier) {
        if (attachments.isNotEmpty()) InputFieldAttachments(attachments, onAttachmentRemove)
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth().testTag(RICH_INPUT_FIELD_TEST_TAG),
            enabled = isInputEnabled,
            placeholder = { Text(stringResource(R.string.smi_chat_feed_title)) },
            shape = RoundedCornerShape(SMIDimens.Radius.dp16),
            maxLines = 4,
        )
    }
}

/** A tile naming a file that has no preview: its type and name. */
@Composable
internal fun FileIcon(modifier: Modifier = Modifier, mimeType: String?, fileName: String?) {
    Box(
        modifier = modifier.background(MaterialTheme.branding.chatFeed.placeholderBackground, RoundedCornerShape(SMIDimens.Radius.dp4)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(painter = MaterialTheme.icons.file, contentDescription = fileName)
            Text(text = mimeType?.substringAfter('/')?.uppercase().orEmpty(), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * The menu for adding files, in a dialog: photos and files from the device's pickers. Picked files
 * are passed to [onAttachmentAdd] with their types.
 */
@Composable
internal fun BottomSheetMenu(
    isBottomSheetOpen: Boolean,
    itemCount: Int,
    onDismissRequest: () -> Unit,
    onAttachmentAdd: (List<Attachment>) -> Unit,
    onTextChange: (String) -> Unit,
    configuration: AttachmentConfiguration,
    dialogProperties: DialogProperties = DialogProperties(),
) {
    val resolver = LocalContext.current.contentResolver
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        onAttachmentAdd(uris.map { Attachment(it, resolver.getType(it)) })
        onDismissRequest()
    }
    if (!isBottomSheetOpen || !configuration.endUserToAgent) return
    Dialog(onDismissRequest = onDismissRequest, properties = dialogProperties) {
        Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface, RoundedCornerShape(SMIDimens.Radius.dp16)).padding(vertical = SMIDimens.Padding.dp16)) {
            if (itemCount > 0) Text(text = "$itemCount selected", modifier = Modifier.padding(SMIDimens.Padding.dp16))
            ListItem(
                headlineContent = { Text("Photo") },
                leadingContent = { Icon(painter = MaterialTheme.icons.photo, contentDescription = null) },
                modifier = Modifier.clickable { pick.launch("image/*") },
            )
            ListItem(
                headlineContent = { Text("File") },
                leadingContent = { Icon(painter = MaterialTheme.icons.file, contentDescription = null) },
                modifier = Modifier.clickable { pick.launch("*/*") },
            )
        }
    }
}
