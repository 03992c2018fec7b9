package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

/** Room DAO for the participants of conversations; save and list save come from UpsertBaseDao. */
@Dao
internal abstract class ParticipantDao : UpsertBaseDao<DatabaseParticipant>()
