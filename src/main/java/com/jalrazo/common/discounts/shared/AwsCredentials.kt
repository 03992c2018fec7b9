package com.jalrazo.common.discounts.shared

/**
 * OAuth client credentials of the traveldata API, one pair per environment (AAAEnvironmentLoader
 * fills them from the app's encrypted configuration).
 */
data class AwsCredentials(
    val clientId: String,
    val secret: String
)
