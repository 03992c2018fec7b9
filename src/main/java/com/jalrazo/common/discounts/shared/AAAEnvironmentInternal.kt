/*
 * Holds the endpoint URLs and credentials the app talks to, in one lazily created instance.
 * AAAEnvironmentLoader fills its mutable fields after start-up, while the URLs are fixed at
 * construction from a host plus a path.
 */
package com.jalrazo.common.discounts.shared

internal class AAAEnvironmentInternal private constructor() {

    companion object {
        private var instance: AAAEnvironmentInternal? = null

        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        fun default(): AAAEnvironmentInternal {
            if (instance == null) {
                instance = AAAEnvironmentInternal()
            }
            return instance!!
        }
    }

    /**
     * The system property stub.server.url, when set, puts another server (the local stub server)
     * in place of both hosts.
     */
    private val server: String? = System.getProperty("stub.server.url")
    val awsTraveldataProdUrl: String = (server ?: "https://api.example") + "/travel/services/td/v1"
    val awsTraveldataDevUrl: String = (server ?: "https://api-dev.example") + "/travel/services/td/v1"
    val awsOAuthTokenProdUrl: String = (server ?: "https://api.example") + "/common/oauth2/token"
    val awsOAuthTokenDevUrl: String = (server ?: "https://api-dev.example") + "/common/oauth2/token"
    /**
     * Stays null until AAAEnvironmentLoader.load runs.
     */
    var awsCredentialsProd: AwsCredentials? = null
    var awsCredentialsDev: AwsCredentials? = null
    /**
     * Keyed by the first comma-separated field of each blink entry, so a repeated domain keeps the
     * last entry loaded.
     */
    val blinkDomainConfigs = mutableMapOf<String, BlinkDomainConfig>()
}
