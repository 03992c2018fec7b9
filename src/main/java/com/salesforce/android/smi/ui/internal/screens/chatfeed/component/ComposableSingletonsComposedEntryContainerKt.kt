/*
 * Holds five ready-made composable lambdas. Four build a ComposedEntryContainer from preview test
 * data, with a default AttachmentConfiguration and five empty callbacks. They differ in whether
 * the entry is a local message and whether it is last in its group. The fifth renders the
 * copy-action label. Each lambda builds its own model when it runs, so setting lastInGroup in one
 * never affects another.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/**
 * A collection of composable singletons for ComposedEntryContainer.
 */
object `ComposableSingletons$ComposedEntryContainerKt` {
    /* ktlint-disable ktlint:standard:max-line-length */
    internal val `lambda$89518935`: @Composable () -> Unit = {
        val composedEntryModel = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.entry)

        ComposedEntryContainer(
            composedEntryModel,
            AttachmentConfiguration(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Uses the same entry as the first lambda but clears lastInGroup, showing the container for an
     * entry that is not last in its group.
     */
    internal val `lambda$_780797713`: @Composable () -> Unit = {
        val composedEntryModel = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.entry)
        composedEntryModel.lastInGroup = false

        ComposedEntryContainer(
            composedEntryModel,
            AttachmentConfiguration(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Swaps in a message entry created with isLocal = true, so the container is shown for a
     * locally sent message.
     */
    internal val `lambda$700463610`: @Composable () -> Unit = {
        val composedEntryModel = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.messageEntry(isLocal = true))

        ComposedEntryContainer(
            composedEntryModel,
            AttachmentConfiguration(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Combines the local message entry with lastInGroup cleared, covering the fourth mix of the
     * two settings.
     */
    internal val `lambda$2020639980`: @Composable () -> Unit = {
        val composedEntryModel = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.messageEntry(isLocal = true))
        composedEntryModel.lastInGroup = false

        ComposedEntryContainer(
            composedEntryModel,
            AttachmentConfiguration(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Shows the copy action's string resource with horizontal padding from SMIDimens and no
     * vertical padding.
     */
    internal val `lambda$126849417`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.smi_action_copy),
            modifier = Modifier.padding(
                horizontal = SMIDimens.Padding.dp4,
                vertical = 0.dp,
            ),
        )
    }
    /* ktlint-enable ktlint:standard:max-line-length   */
}
