/*
 * Turns a GpayPushProvisionRequestModel into a TapAndPay push-tokenize request and starts the
 * Google Pay add-card flow on the hosting activity. Address fields pass through getAddressValue,
 * and the network and token provider are fixed Visa constants. The outcome arrives later through
 * the activity result, not from addCard.
 */
package com.elririo.omv.gpay.add_card

import android.app.Activity
import android.content.Context
import com.elririo.omv.gpay.add_card.model.GpayPushProvisionRequestModel
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress

class GpayAddCardRepositoryImpl(private val context: Context): GpayAddCardRepository {

    /**
     * Created once per instance from the same context that addCard later casts to Activity.
     */
    private val tapAndPayClient = TapAndPayClient.getClient(context)

    /**
     * Requires the context to be an Activity, because pushTokenize receives context cast to
     * Activity and any other Context throws ClassCastException.
     */
    override fun addCard(gpayPushProvisionRequestModel: GpayPushProvisionRequestModel) {
      val request = PushTokenizeRequest.Builder()
          .setOpaquePaymentCard(gpayPushProvisionRequestModel.getEncodedPayload())
          .setNetwork(TapAndPay.CARD_NETWORK_VISA)
          .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
          .setDisplayName(" ")
          .setLastDigits(gpayPushProvisionRequestModel.lastDigits)
          .setUserAddress(UserAddress.newBuilder().apply {
            // Each address field goes through getAddressValue, so a null left by Gson becomes an
            // empty string.
            setName(getAddressValue(gpayPushProvisionRequestModel.userAddress.name))
            setAddress1(getAddressValue(gpayPushProvisionRequestModel.userAddress.address1))
            setLocality(getAddressValue(gpayPushProvisionRequestModel.userAddress.locality))
            setAdministrativeArea(getAddressValue(gpayPushProvisionRequestModel.userAddress.administrativeArea))
            setCountryCode(getAddressValue(gpayPushProvisionRequestModel.userAddress.countryCode))
            setPostalCode(getAddressValue(gpayPushProvisionRequestModel.userAddress.postalCode))
            setPhoneNumber(getAddressValue(gpayPushProvisionRequestModel.userAddress.phoneNumber))
          }.build()
      ).build()

      // 3 is the request code delivered back with the activity result
      tapAndPayClient.pushTokenize(context as Activity, request, 3)

    }

  /**
   * Maps null to "" and returns any other value unchanged, e.g. null gives "" and "Berlin" gives
   * "Berlin".
   */
  fun getAddressValue(fieldValue: String?): String{
    return if(fieldValue == null) "" else fieldValue
  }
}
