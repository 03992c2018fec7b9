/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.diagnostics.diagnostics;

public enum DiagnosticEvent {
    API_CLIENT_RECOVERY, API_CLIENT_FAILURE, API_CLIENT_NULL,
    AUTH_NULL, AUTH_RECOVERY, AUTH_FAILURE, AUTH_NETWORK, AUTH_RETRY, AUTH_COOLDOWN, AUTH_RETRY_LATER,
    AUTH_ALREADY_LOGGED_OUT, AUTH_RETRIES_EXCEEDED
}
