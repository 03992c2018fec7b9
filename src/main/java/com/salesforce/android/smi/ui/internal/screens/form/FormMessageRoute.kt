package com.salesforce.android.smi.ui.internal.screens.form

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import com.salesforce.android.smi.ui.navigation.SMIDestination

/**
 * The form of a form message, one section at a time; Submit sends the answers and returns to the
 * conversation at the form's entry.
 */
@Composable
internal fun FormMessageRoute(
    backStackEntry: NavBackStackEntry,
    onBack: (String?) -> Unit,
    viewModel: ChatFeedViewModel,
) {
    val entryId = remember(backStackEntry) { backStackEntry.toRoute<SMIDestination.Form>().entryId }
    val form = (viewModel.entry(entryId)?.payload as? EntryPayload.MessagePayload)?.content as? Message.FormMessage
    val format = form?.content as? FormFormat.InputsFormat
    val sections = format?.sections.orEmpty().filterIsInstance<InputSection.SingleInputSection>()
    var index by remember(entryId) { mutableIntStateOf(0) }
    BackHandler { if (index > 0) index-- else onBack(entryId) }
    ScreenScaffold(title = format?.formTitle?.title.orEmpty(), onBack = { onBack(entryId) }) {
        val section = sections.getOrNull(index) ?: return@ScreenScaffold
        FormMessageSectionContainer(
            progress = (index + 1f) / sections.size,
            moveSection = { direction ->
                when (direction) {
                    SectionDirection.Back -> if (index > 0) index--
                    SectionDirection.Next -> if (index < sections.lastIndex) index++
                    SectionDirection.Submit -> {
                        viewModel.submitForm(form!!)
                        onBack(entryId)
                    }
                }
            },
            section = section.copy(submitForm = section.submitForm ?: (index == sections.lastIndex)),
        )
    }
}
