/*
 * Checks whether a requested card is in Samsung Pay and reports the result asynchronously through
 * the emitResponse callback instead of a return value.
 */
package com.elririo.omv.spay.cardstatus

import com.elririo.omv.spay.cardstatus.model.SpayCardStatusResponse
import com.elririo.spay.cardstatus.model.SpayCardStatusRequest

interface SpayAddedStatusRepository {
  fun spayCardStatus(
      spayCardStatusRequest: SpayCardStatusRequest,
      emitResponse: (SpayCardStatusResponse) -> Unit
  )
}
