// Stand-in for the Auth Connect SDK's missing model and helper classes (not in the repository,
// served by no registry): the types that AuthConnect, AuthResult and AuthActivityManager use,
// with the members they call.
package io.ionic.authconnect.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

sealed class AuthConnectErrors(message: String) : Exception(message) {
    class ConfigError(message: String) : AuthConnectErrors(message)
    class ManifestError(message: String) : AuthConnectErrors(message)
    class AuthError(message: String) : AuthConnectErrors(message)
    class TokenError(message: String) : AuthConnectErrors(message)
    class CryptoError(message: String) : AuthConnectErrors(message)
    class FetchTokenError(
        message: String,
        val httpResponseStatusCode: Int?,
        val httpResponseBody: String?
    ) : AuthConnectErrors(message)
    object UserCanceledAuth : AuthConnectErrors("User canceled the authentication")
}

/** An OAuth provider endpoint as the web app sends it (parsed by Gson). */
data class Provider(val config: ProviderURLInfo, val options: ProviderOptions)

data class ProviderOptions(val redirectUri: String)

/** The "android" block of the web app's Auth Connect config (parsed by Gson). */
data class NativeOptions(
    val isAnimated: Boolean = true,
    val showDefaultShareMenuItem: Boolean = true,
    val isIncognito: Boolean = false,
    val toolbarColor: String? = null,
    val secondaryToolbarColor: String? = null,
    val navigationBarColor: String? = null,
    val navigationBarDividerColor: String? = null,
    val transition: String? = null
)

/** A PKCE verifier (32 random bytes) and its S256 challenge. */
class PKCEKey {
    val verifier: String = getRandomString(32)
    val challenge: String = generateCodeChallenge(verifier)
}

class FetchTokenResult {
    var httpResponseStatusCode: Int? = null
    var httpResponseBody: String? = null
}

data class FetchTokenState(
    val state: AuthConnect.AuthConnectState = AuthConnect.AuthConnectState.READY,
    val result: FetchTokenResult? = null
)

/**
 * Follows the app's activities and tells listeners each change of state: created 0, started 1,
 * destroyed 2, paused 3, stopped 4, resumed 5; the current reference is the activity it concerns.
 */
class ActivityLifeCycleHandler : Application.ActivityLifecycleCallbacks {
    private val listeners = mutableListOf<(Int) -> Unit>()
    private val specificListeners = mutableListOf<Pair<Int, () -> Unit>>()
    private var current: Activity? = null

    fun addStateChangeListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    fun addSpecificStateChangeListener(state: Int, listener: () -> Unit) {
        specificListeners.add(state to listener)
    }

    fun getCurrentReference(): Any? = current

    fun releaseListeners() {
        listeners.clear()
        specificListeners.clear()
    }

    private fun changed(activity: Activity, state: Int) {
        current = activity
        listeners.toList().forEach { it(state) }
        specificListeners.toList().filter { it.first == state }.forEach { it.second() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = changed(activity, 0)
    override fun onActivityStarted(activity: Activity) = changed(activity, 1)
    override fun onActivityDestroyed(activity: Activity) = changed(activity, 2)
    override fun onActivityPaused(activity: Activity) = changed(activity, 3)
    override fun onActivityStopped(activity: Activity) = changed(activity, 4)
    override fun onActivityResumed(activity: Activity) = changed(activity, 5)
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
