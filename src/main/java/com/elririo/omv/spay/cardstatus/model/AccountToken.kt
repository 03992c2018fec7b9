/*
 * Holds last-four digits of a token and its account, plus two private identifiers.
 */
package com.elririo.omv.spay.cardstatus.model

data class AccountToken(
    private val tokenDeviceRefId: String,
    private val tokenPANId: String,
    val tokenLast4: String,
    val accountLast4: String
)
