/*
 * Reports Google Pay availability to a callback instead of returning it.
 */
package com.elririo.omv.gpay.gpaystatus.repository

import com.elririo.omv.gpay.gpaystatus.GpayStatusModel

interface GetGpayStatusRepository {
    fun  getGpayStatus(
        emitResponse:(gpayStatusModel: GpayStatusModel)->Unit
    )
}
