package com.elririo.spay.cardstatus.model

import com.elririo.omv.spay.cardstatus.model.AccountToken

/**
 * The page's OMV_SPAY_CHECK_ADDED_STATUS message: the card's account tokens, matched against the
 * wallet's cards.
 */
data class SpayCardStatusRequest(val accountTokens: List<AccountToken>, val type: String)
