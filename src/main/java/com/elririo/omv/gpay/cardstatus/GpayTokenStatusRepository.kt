/*
 * Contract for delivering token status results through a callback, either once through tokenStatus
 * or repeatedly through a registered listener.
 */
package com.elririo.omv.gpay.cardstatus

import com.elririo.omv.gpay.add_card.model.GpayGetPushProvisioningInfo

interface GpayTokenStatusRepository {
    fun tokenStatus(gPayPushProvisioningInfo: GpayGetPushProvisioningInfo,
                    emitResponse: (GpayTokenStatusResponse)-> Unit)

    fun registerGpayListener(gPayPushProvisioningInfo: GpayGetPushProvisioningInfo,
                             emitResponse: (GpayTokenStatusResponse)-> Unit)
}
