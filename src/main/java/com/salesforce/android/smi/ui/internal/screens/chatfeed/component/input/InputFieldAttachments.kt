/*
 * Renders the attachments queued in the chat input as a horizontally scrolling row of previews,
 * each with a cancel badge that reports its position to the caller. A remembered flag separates
 * additions from removals. Whenever the list size changes, the effect scrolls to the end, unless
 * the change came from a cancel tap, which clears the flag before calling back. Typed items that
 * are PDFs or images go through AttachmentRendering inside a card, and other typed items get a
 * FileIcon. Semantics make the row one traversal group and give each badge and preview the same
 * traversal index, so accessibility services read them together.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToBottom
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Applied to the row's semantics so tests can find the attachment strip by tag.
 */
internal const val INPUT_FIELD_ATTACHMENTS_TEST_TAG = "INPUT_FIELD_ATTACHMENTS_TEST_TAG"

/**
 * Lazy Row that holds attached [Attachment]s
 * displayed by the input field.
 *
 * @param attachments [List] of [Attachment]s to display.
 * @param onIndexRemoved Cancel button click.
 */
@Composable
internal fun InputFieldAttachments(
    attachments: List<Attachment>,
    onIndexRemoved: (Int) -> Unit,
) {
    // Shared by the LazyRow and the effect, so that scrollToBottom moves the row the user actually
    // sees.
    val listState = rememberLazyListState()
    // Starts true, so the first composition and every size change scroll to the end unless a
    // cancel tap set it to false. For example, going from 2 to 3 items scrolls, but cancelling
    // index 1 of 3 does not.
    var didAddAttachment by remember { mutableStateOf(true) }

    // used to scroll bottom when a new attachment is added
    LaunchedEffect(attachments.size) {
        // The effect is keyed on the size alone, so it restarts only when the count changes.
        // Replacing one attachment with another at the same count neither scrolls nor resets the
        // flag.
        if (didAddAttachment) {
            listState.scrollToBottom()
        }

        // reset value to true after any change
        didAddAttachment = true
    }

    // Grouping the row for traversal keeps the screen reader inside the strip before it moves to
    // the rest of the input area.
    LazyRow(
        modifier = Modifier
            .semantics {
                isTraversalGroup = true
                // Assertive asks accessibility services to announce changes in this region
                // immediately, interrupting current speech.
                liveRegion = LiveRegionMode.Assertive
                testTag = INPUT_FIELD_ATTACHMENTS_TEST_TAG
            }
            .padding(
            start = SMIDimens.Padding.dp8,
            end = SMIDimens.Padding.dp8,
        ),
        state = listState,
    ) {
        // Items are addressed by position with no key. The index captured here is the value handed
        // to onIndexRemoved, and the same index is used to read attachments for display.
        items(attachments.size) { index ->
            Box(
                modifier = Modifier.sizeIn(maxHeight = SMIDimens.Size.dp96),
                contentAlignment = Alignment.TopEnd,
            ) {
                val attachment = attachments[index]
                // An attachment with a null mime type renders nothing inside its sized Box. It
                // gets no preview and no cancel badge.
                attachment.mimeType?.let {
                    BadgedBox(
                        badge = {
                            Badge(
                                modifier = Modifier.size(SMIDimens.Size.dp24),
                                containerColor = MaterialTheme.branding.common.cancelButtonBgActive,
                                contentColor = MaterialTheme.branding.common.cancelButtonActive,
                            ) {
                                // The flag is cleared before the callback, so the size drop the
                                // caller causes is seen by the effect as a removal, and the row
                                // stays where it is.
                                IconButton(
                                    onClick = {
                                        didAddAttachment = false
                                        onIndexRemoved(index)
                                    }
                                ) {
                                    // fillMaxSize stretches the icon over the badge's 24dp bounds,
                                    // which keeps the whole badge area visually taken up by the
                                    // icon.
                                    Icon(
                                        painter = MaterialTheme.icons.cancel,
                                        contentDescription = stringResource(R.string.smi_action_cancel),
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .semantics {
                                                // Set traversal index to group cancel button with its attachment
                                                traversalIndex = index.toFloat()
                                            },
                                    )
                                }
                            }
                        },
                        modifier = Modifier.padding(top = SMIDimens.Padding.dp16, end = SMIDimens.Padding.dp16)
                            .semantics {
                                // Set traversal index to group attachment with its cancel button
                                traversalIndex = index.toFloat()
                            }
                    ) {
                        // Only PDF and image mime types are drawn from their URI. Every other
                        // non-null type falls through to the icon branch below.
                        if (FileUtil.isPdf(attachment.mimeType) || FileUtil.isImage(attachment.mimeType)) {
                            Card {
                                AttachmentRendering(
                                    modifier = Modifier.wrapContentSize()
                                        .semantics {
                                            // Set traversal index to group image with its cancel button
                                            traversalIndex = index.toFloat()
                                        },
                                    imageUri = attachment.uri,
                                    contentDescription = stringResource(R.string.smi_image_preview_accessibility),
                                    contentScale = ContentScale.Fit,
                                )
                            }
                        } else {
                            // Non-previewable files show a fixed 64dp icon chosen by mime type,
                            // anchored top-start under the badge.
                            Box(
                                modifier = Modifier.wrapContentSize()
                                    .semantics {
                                        // Set traversal index to group icon with its cancel button
                                        traversalIndex = index.toFloat()
                                    },
                                contentAlignment = Alignment.TopStart,
                            ) {
                                FileIcon(
                                    modifier = Modifier.size(SMIDimens.Size.dp64),
                                    mimeType = attachment.mimeType,
                                    fileName = attachment.mimeType,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun InputFieldAttachmentsPreview() {
    SMITheme {

    }
}
