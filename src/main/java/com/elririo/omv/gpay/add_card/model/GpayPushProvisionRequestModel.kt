/*
 * Carries the Google Pay push-provisioning data that Gson deserializes, with SerializedName keys
 * mapping JSON fields onto Kotlin properties; for example provisioningPayload fills
 * opaquePaymentCard.
 */
package com.elririo.omv.gpay.add_card.model

import com.google.gson.annotations.SerializedName

data class GpayPushProvisionRequestModel(
  @SerializedName("displayName")
  val displayName: String,
  @SerializedName("lastDigits")
  val lastDigits: String,
  @SerializedName("network")
  val network: String,
  @SerializedName("provisioningPayload")
  val opaquePaymentCard: String,
  @SerializedName("tokenizationProvider")
  val tokenServiceProvider: String,
  @SerializedName("userAddress")
  val userAddress: GpayUserAddress
){
  /**
   * Returns opaquePaymentCard as UTF-8 bytes.
   */
  fun getEncodedPayload() = opaquePaymentCard.toByteArray()
}
