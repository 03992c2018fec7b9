/*
 * Holds the identifiers and last four digits for one provisioned account token.
 */
package com.elririo.omv.gpay.add_card.model

data class AccountToken(val tokenDeviceRefId: String,
                        val tokenPANId: String,
                        val tokenLast4: String,
                        val accountLast4: String)
