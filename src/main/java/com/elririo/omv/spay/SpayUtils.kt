/*
 * Samsung Pay helpers: a mapping from status code to label, and the partner extra-data bundle.
 */
package com.elririo.omv.spay

import android.os.Bundle

/**
 * Any code other than 0, 1 or 2, such as 3, yields "Unknown".
 */
fun getString(isReady: Int): String {
    when (isReady) {
        2 -> {
            return "SPAY_READY"
        }

        1 -> {
            return "SPAY_NOT_READY"
        }

        0 -> {
            return "SPAY_NOT_SUPPORTED"
        }
    }
    return "Unknown"
}

fun getSpayBundleData(): Bundle {
    val serviceType = "APP2APP"
    val extraData = Bundle() // Bundle carrying the partner service type
    extraData.putString("PartnerServiceType", serviceType)

    return extraData
}
