/*
 * Holds the callbacks, platform, log level and native browser options for AuthConnect, and
 * toJSONObject serializes all of them except the callbacks into a nested JSON object.
 */
package io.ionic.authconnect.android

import org.json.JSONObject

data class AuthConnectConfig (
    var onLoginCallback: (() -> Unit)? = null,
    var onLogoutCallback: ((accessToken: String?) -> Unit)? = null,
    var platform: String = "",
    val logLevel: LogLevel = LogLevel.DEBUG,
    val options: NativeOptions = NativeOptions()
) {
    /**
     * The log level is written as its enum name and the options under a nested nativeOptions
     * object; with org.json, putting a null value removes the key, so unset colors or transition
     * are left out of the output.
     */
    fun toJSONObject(): JSONObject =
        JSONObject().apply {
            put("platform", this@AuthConnectConfig.platform)
            put("logLevel", this@AuthConnectConfig.logLevel.name)
            put("nativeOptions", JSONObject().apply {
                put("isAnimated", this@AuthConnectConfig.options.isAnimated)
                put("showDefaultShareMenuItem", this@AuthConnectConfig.options.showDefaultShareMenuItem)
                put("toolbarColor", this@AuthConnectConfig.options.toolbarColor)
                put("secondaryToolbarColor", this@AuthConnectConfig.options.secondaryToolbarColor)
                put("navigationBarColor", this@AuthConnectConfig.options.navigationBarColor)
                put("navigationBarDividerColor", this@AuthConnectConfig.options.navigationBarDividerColor)
                put("transition", this@AuthConnectConfig.options.transition)
            })
        }
}
