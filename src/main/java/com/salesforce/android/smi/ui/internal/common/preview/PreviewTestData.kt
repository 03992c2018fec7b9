package com.salesforce.android.smi.ui.internal.common.preview

import androidx.paging.PagingData
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.CorePreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Sample data for the screens' previews. */
internal object PreviewTestData {
    private val conversationId = UUID(0, 1)
    private val agent = CoreParticipant("agent", ParticipantRoleType.Agent, "Agent")
    private val user = CoreParticipant("user", ParticipantRoleType.EndUser, "You")

    private fun message(id: String, sender: CoreParticipant, text: String, time: Long): ConversationEntry = CoreConversationEntry(
        entryId = id,
        conversationId = conversationId,
        sender = sender,
        senderDisplayName = sender.displayName.orEmpty(),
        payload = EntryPayload.MessagePayload(id, Message.StaticContentMessage(id, StaticContentFormat.TextFormat(text))),
        clientTimestamp = time,
    )

    val entry: ConversationEntry get() = message("entry", agent, "How may I help you?", 1_700_000_000_000)

    fun messageEntry(isLocal: Boolean): ConversationEntry =
        message("message-$isLocal", if (isLocal) user else agent, "My car does not start.", 1_700_000_060_000)

    val entryList: List<ConversationEntry> get() = listOf(entry, messageEntry(true), messageEntry(false))

    val entriesPagingDataFlow: Flow<PagingData<ChatFeedEntry>>
        get() = flowOf(PagingData.from(entryList.reversed().map { InternalChatFeedEntry.ComposedEntryModel(it) }))

    val input: Input.TextInput get() = Input.TextInput(id = "input", label = TitleItem.DefaultTitleItem("Your name"), required = true)

    val formEntry: ConversationEntry
        get() {
            val form = FormFormat.InputsFormat(
                formTitle = TitleItem.DefaultTitleItem("Contact details"),
                message = TitleItem.DefaultTitleItem("Tell us how to reach you"),
                sections = listOf(InputSection.SingleInputSection(input, submitForm = true)),
            )
            return CoreConversationEntry(
                entryId = "form",
                conversationId = conversationId,
                sender = agent,
                senderDisplayName = "Agent",
                payload = EntryPayload.MessagePayload("form", Message.FormMessage("form", form)),
                clientTimestamp = 1_700_000_120_000,
            )
        }

    private fun routing(failureType: RoutingFailureType, reason: String?): ConversationEntry = CoreConversationEntry(
        entryId = "routing-$failureType",
        conversationId = conversationId,
        sender = CoreParticipant("system", ParticipantRoleType.System),
        senderDisplayName = "",
        payload = EntryPayload.RoutingResultPayload("routing-$failureType", failureType, reason),
        clientTimestamp = 1_700_000_180_000,
    )

    val routingResultEntry: ConversationEntry get() = routing(RoutingFailureType.RoutingError, "No agent is available")

    val routingResultTransferEntry: ConversationEntry get() = routing(RoutingFailureType.None, null)

    val preChatField: PreChatField
        get() = CorePreChatField("First_Name", 1, PreChatLabels("First name"), PreChatFieldType.Text, true, 40)

    val choiceListField: ChoiceListField
        get() = ChoiceListField(
            "Topic", 2, PreChatLabels("Topic"), true,
            ChoiceList(listOf(ChoiceListValue(1, "1", "roadside", false, "Roadside"), ChoiceListValue(2, "2", "membership", true, "Membership"))),
        )
}
