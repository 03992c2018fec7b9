package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment

/** Room DAO for the deployments conversations belong to. */
@Dao
internal abstract class DeploymentDao : UpsertBaseDao<DatabaseDeployment>()
