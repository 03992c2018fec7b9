/*
 * Delivers the Samsung Pay status through a callback, not a return value.
 */
package com.elririo.omv.spay.spaystatus.repository

import com.elririo.omv.spay.spaystatus.model.SpayStatusModel

interface GetSpayStatusRepository {
    fun getSpayStatus(emitResponse: (SpayStatusModel) -> Unit)
}
