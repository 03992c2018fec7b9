/*
 * Exposes the AuthConnect library to JavaScript as Capacitor plugin methods. Each method reads its
 * arguments from the PluginCall and converts them with the helper functions. It then calls the
 * shared AuthConnect object and either resolves with a JSObject or rejects with the exception's
 * message. All state lives in AuthConnect, and setup must run before most methods, because they
 * check isAuthInitialized and reject with NotSetup. Only fetchManifest, getPKCEKey,
 * getRandomString and setup skip that check. The two availability methods differ: they never
 * reject and report false on any failure.
 */
package io.ionic.authconnect

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import io.ionic.authconnect.android.AuthConnect
import io.ionic.authconnect.android.AuthConnectErrors
import io.ionic.authconnect.android.TokenType
import kotlinx.coroutines.runBlocking

@CapacitorPlugin(name = "AuthConnect")
class AuthConnectPlugin : Plugin() {
    @PluginMethod
    fun fetchManifest(call: PluginCall) {
        try {
            val discoveryUrl = call.getString("discoveryUrl") ?:
                throw AuthConnectPluginErrors.InvalidArguments("discoveryUrl is missing")
            // The fully qualified name selects the library's top-level fetchManifest rather than
            // this plugin method of the same name.
            val manifest = io.ionic.authconnect.android.fetchManifest(discoveryUrl, AuthConnect.logger)
            call.resolve(JSObject.fromJSONObject(manifest))
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun getPKCEKey(call: PluginCall) {
        try {
            val result = getPKCEKeyAsJSObject()
            call.resolve(result)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun getRandomString(call: PluginCall) {
        try {
            // A call without "length" is rejected here instead of reaching the generator.
            val length = call.getInt("length") ?:
                throw AuthConnectPluginErrors.InvalidArguments("length is missing")
            // Qualified for the same reason as fetchManifest: it avoids resolving to this plugin
            // method.
            val random = io.ionic.authconnect.android.getRandomString(length)
            val result = JSObject()
            result.put("random", random)
            call.resolve(result)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun getConfig(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val config = AuthConnect.config
            // The platform tag is written onto the returned config object before it is serialized,
            // matching what setup sets.
            config.platform = "capacitor"
            call.resolve(JSObject.fromJSONObject(config.toJSONObject()))
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun setup(call: PluginCall) {
        try {
            // There is no isAuthInitialized check here, so setup may be called again with a new
            // config.
            val configObj = call.getObject("config")
            val config = createConfigFromJSObject(configObj)
            // The platform is set before init, so the library receives the config with it already
            // filled in.
            config.platform = "capacitor"
            AuthConnect.init(config)
            call.resolve()
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun login(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val context = this.context
            val providerObj = call.getObject("provider")
            val provider = createProviderFromJSObject(providerObj)
            // The token provider goes through the same Provider mapping as the main provider.
            val tokenProviderObj = call.getObject("tokenProvider")
            val tokenProvider = createProviderFromJSObject(tokenProviderObj)
            // runBlocking blocks the calling thread until the suspending login returns, and
            // resolve runs inside it. Exceptions thrown inside propagate to the catch below.
            runBlocking {
                val result = AuthConnect.login(context, provider, tokenProvider)
                // A null login result makes !! throw, and that exception is turned into a
                // rejection below.
                call.resolve(JSObject.fromJSONObject(result!!.toJSONObject()))
            }
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun logout(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val context = this.context
            val authResultObj = call.getObject("auth")
            // The auth object is parsed the same way in every method that takes one, so a
            // malformed one rejects before the library is called.
            val auth = getAuthResultFromJSObject(authResultObj)
            AuthConnect.logout(context, auth)
            call.resolve()
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun getToken(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val tokenTypeStr = call.getString("tokenType") ?:
                throw AuthConnectPluginErrors.InvalidArguments("Token type is missing")
            // The argument is uppercased and compared exactly with the enum names. For example,
            // "refresh" becomes "REFRESH" and matches only a constant with that exact name.
            // Anything unmatched is rejected as an invalid token type.
            val tokenType = TokenType.values().firstOrNull {
                it.name == tokenTypeStr.uppercase()
            } ?: throw AuthConnectPluginErrors.InvalidArguments("Invalid token type")
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val result = AuthConnect.getToken(tokenType, auth)
            val json = JSObject()
            json.put("token", result)
            call.resolve(json)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun decodeToken(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val tokenTypeStr = call.getString("tokenType") ?:
            throw AuthConnectPluginErrors.InvalidArguments("Token type is missing")
            // Token type resolution follows the same uppercase-and-match rule as getToken.
            val tokenType = TokenType.values().firstOrNull {
                it.name == tokenTypeStr.uppercase()
            } ?: throw AuthConnectPluginErrors.InvalidArguments("Invalid token type")
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val result = AuthConnect.decodeToken(tokenType, auth)
            // The decoded result is passed back as the resolved object itself, not wrapped in a
            // field.
            call.resolve(JSObject.fromJSONObject(result))
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun getAccessTokenExpiration(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val expiration = AuthConnect.getAccessTokenExpiration(auth)
            val json = JSObject()
            // The value goes back under "expiration" exactly as the library returned it, with no
            // conversion.
            json.put("expiration", expiration)
            call.resolve(json)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun isAccessTokenExpired(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val expired = AuthConnect.isAccessTokenExpired(auth)
            val json = JSObject()
            json.put("expired", expired)
            call.resolve(json)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun isRefreshTokenAvailable(call: PluginCall) {
        // The result object is built outside the try so that both the success and failure paths
        // reach the single resolve at the end.
        val json = JSObject()
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val available = AuthConnect.isRefreshTokenAvailable(auth)
            json.put("available", available)
        } catch (ex: Exception) {
            // Any failure, including missing setup or an unparsable auth object, is reported as
            // available=false rather than as a rejection.
            json.put("available", false)
        }
        call.resolve(json)
    }

    @PluginMethod
    fun isAccessTokenAvailable(call: PluginCall) {
        val json = JSObject()
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            val available = AuthConnect.isAccessTokenAvailable(auth)
            json.put("available", available)
        } catch (ex: Exception) {
            // Failures resolve as false here too, so JavaScript callers never see a rejection from
            // this method.
            json.put("available", false)
        }
        call.resolve(json)
    }

    @PluginMethod
    fun refreshSession(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            // Blocks until the suspending refresh finishes, and resolves with the new auth result
            // from inside the block.
            runBlocking {
                val result = AuthConnect.refreshSession(auth)
                call.resolve(JSObject.fromJSONObject(result.toJSONObject()))
            }
        } catch (ex: AuthConnectErrors.FetchTokenError) {
            val json = JSObject()
            json.put("httpResponseStatusCode", ex.httpResponseStatusCode ?: 0)
            json.put("httpResponseBody", ex.httpResponseBody ?: "")
            call.reject(ex.localizedMessage, json)
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }

    @PluginMethod
    fun expire(call: PluginCall) {
        try {
            if(!AuthConnect.isAuthInitialized) {
                throw AuthConnectPluginErrors.NotSetup
            }
            val authResultObj = call.getObject("auth")
            val auth = getAuthResultFromJSObject(authResultObj)
            // The result of expireSession is serialized back as the resolved value, so callers get
            // an auth object to keep in place of the one they sent.
            val result = AuthConnect.expireSession(auth)
            call.resolve(JSObject.fromJSONObject(result.toJSONObject()))
        } catch (ex: Exception) {
            call.reject(ex.localizedMessage)
        }
    }
}
