package com.salesforce.android.smi.core

import java.net.URL

data class CoreConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    override val isUserVerificationRequired: Boolean = false,
    override val remoteLocaleMap: Map<String, String> = emptyMap(),
) : Configuration {

    constructor(
        serviceAPI: String,
        organizationId: String,
        developerName: String,
        isUserVerificationRequired: Boolean,
        remoteLocaleMap: Map<String, String>,
    ) : this(URL(serviceAPI), organizationId, developerName, isUserVerificationRequired, remoteLocaleMap)
}
