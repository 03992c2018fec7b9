/*
 * Converts Capacitor JSObject payloads into AuthConnect library objects for the plugin methods.
 * Parsing serializes the JSObject to JSON text and lets Gson map it onto the target class. A null
 * Gson result becomes an InvalidArguments error, which the calling plugin method reports as a
 * rejection.
 */
package io.ionic.authconnect

import com.getcapacitor.JSObject
import com.google.gson.Gson
import io.ionic.authconnect.android.AuthConnectConfig
import io.ionic.authconnect.android.AuthResult
import io.ionic.authconnect.android.LogLevel
import io.ionic.authconnect.android.NativeOptions
import io.ionic.authconnect.android.PKCEKey
import io.ionic.authconnect.android.Provider

/**
 * A new PKCEKey is created on each call, so every call returns a fresh challenge and verifier
 * pair.
 */
fun getPKCEKeyAsJSObject(): JSObject {
    val key = PKCEKey()
    val json = JSObject()
    json.put("challenge", key.challenge)
    json.put("verifier", key.verifier)
    return json
}

fun getAuthResultFromJSObject(auth: JSObject): AuthResult {
    return Gson().fromJson(auth.toString(), AuthResult::class.java) ?:
        throw AuthConnectPluginErrors.InvalidArguments("Failed to parse Auth Result")
}

fun createConfigFromJSObject(config: JSObject): AuthConnectConfig {
    // A missing or null logLevel falls back to "DEBUG". valueOf is case-sensitive and throws on an
    // unknown name, so setup is then rejected.
    val logLevel = config.getString("logLevel", "DEBUG") ?: "DEBUG"
    val level = LogLevel.valueOf(logLevel)
    // Without an "android" key the default NativeOptions are used.
    val options = if (config.has("android")) {
        val options = config.getJSObject("android")
        Gson().fromJson(options.toString(), NativeOptions::class.java) ?:
            throw AuthConnectPluginErrors.InvalidArguments("Failed to parse Native Options")
    } else {
        NativeOptions()
    }
    return AuthConnectConfig(logLevel = level, options = options)
}

fun createProviderFromJSObject(config: JSObject): Provider {
    return Gson().fromJson(config.toString(), Provider::class.java) ?:
        throw AuthConnectPluginErrors.InvalidArguments("Failed to parse Provider Config")
}
