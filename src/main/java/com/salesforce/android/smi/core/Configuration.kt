package com.salesforce.android.smi.core

import java.net.URL

/**
 * What identifies one messaging deployment: the service URL, the organization and the deployment's
 * developer name.
 */
interface Configuration {
    val serviceAPI: URL
    val organizationId: String
    val developerName: String
    val isUserVerificationRequired: Boolean

    /** Language of the remote configuration per device language; the "default" key is the fallback. */
    val remoteLocaleMap: Map<String, String>
}
