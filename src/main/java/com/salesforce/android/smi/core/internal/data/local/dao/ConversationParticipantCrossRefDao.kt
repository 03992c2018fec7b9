package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef

/** Room DAO for the links between conversations and their participants. */
@Dao
internal abstract class ConversationParticipantCrossRefDao : UpsertBaseDao<DatabaseConversationParticipantCrossRef>()
