/*
 * Groups account tokens with a type string for token status lookups.
 */
package com.elririo.omv.gpay.add_card.model

data class GpayGetPushProvisioningInfo(val accountTokens: List<AccountToken>,
                                       val type: String)
