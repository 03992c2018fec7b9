/*
 * Helpers for device checks and labels: whether a package is installed, the raw Play services
 * availability code and a readable message for it, and a display name for the device.
 */
package com.elririo.omv.gpay

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
    try {
        // getPackageInfo throws NameNotFoundException for an absent package, and that exception is
        // what yields false; flags 0 requests no extra info.
        packageManager.getPackageInfo(packageName, 0)
        return true;
    } catch (e: PackageManager.NameNotFoundException) {

        return false;
    }
}


/**
 * Returns the raw ConnectionResult code without interpreting it; pass it to
 * googlePlaysErrorMessage for text.
 */
fun isGooglePlayServicesAvailable(context: Context): Int {
    val gApi = GoogleApiAvailabilityLight.getInstance()
    val status = gApi.isGooglePlayServicesAvailable(context);
    return status;
}

fun googlePlaysErrorMessage(code: Int): String {
    // Code 0 is the success result; any code not listed, such as a network error, gets the unknown
    // message.
    return when (code) {
        0 -> "$googlePlayService Success"
        ConnectionResult.SERVICE_MISSING -> "$googlePlayService missing"
        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "$googlePlayService version update required"
        ConnectionResult.SERVICE_DISABLED -> "$googlePlayService disabled"
        ConnectionResult.SERVICE_INVALID -> "$googlePlayService invalid"
        ConnectionResult.SERVICE_UPDATING -> "$googlePlayService updating"
        else -> "$googlePlayService Error Unknown"
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // startsWith is case-sensitive. For example, manufacturer "acme" and model "acme phone x" give
    // "Acme Phone X", while "acme" with "X100" gives "Acme X100".
    if (model.startsWith(manufacturer)) {
        return model.capitalizeWords()
    } else {
        return manufacturer.capitalize() +
                " " +
                model.capitalize()
    };
}

// Capitalizes the first letter of each space-separated word.
fun String.capitalizeWords(): String {
    // Only the first character of each word is changed, so "phone XL" becomes "Phone XL"; repeated
    // spaces leave empty words in place.
    return this.split(" ").map { it.capitalize() }.joinToString(" ")

}
