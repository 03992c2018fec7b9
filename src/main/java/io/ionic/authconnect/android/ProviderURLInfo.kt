/*
 * Describes a provider endpoint with its query parameters, headers, payload and the name of the
 * code field, and turns the URL into a Uri.
 */
package io.ionic.authconnect.android

import android.net.Uri

data class ProviderURLInfo (
    val url: String,
    val params: MutableMap<String, String>? = mutableMapOf(),
    val headers: MutableMap<String, String>? = mutableMapOf(),
    var payload: MutableMap<String, Any>? = mutableMapOf(),
    val tokenCodeName: String? = "code"
) {
    @Throws(AuthConnectErrors.ConfigError::class)
    fun buildUri(): Uri {
        // Null or empty params leave the URL parsed exactly as given.
        val uri = if (!params.isNullOrEmpty()) {
            Uri.parse(buildURLParams(url, params))
        } else {
            Uri.parse(url)
        }

        if (uri != null) {
            return uri;
        } else {
            throw AuthConnectErrors.ConfigError("Could not build valid Url");
        }
    }
}
