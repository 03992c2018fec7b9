/*
 * Holds the cardholder address that Gson parses from the userAddress object; each field is copied
 * into the Google Pay UserAddress, with nulls turned into empty strings.
 */
package com.elririo.omv.gpay.add_card.model

import com.google.gson.annotations.SerializedName

data class GpayUserAddress(
    @SerializedName("address1")
    val address1: String,
    @SerializedName("administrativeArea")
    val administrativeArea: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("locality")
    val locality: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("postalCode")
    val postalCode: String,
)
