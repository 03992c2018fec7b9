/*
 * Holds a provider's token reply together with the provider and config that produced it.
 * initWithToken fills the fields from token-endpoint JSON and stamps the receipt time.
 * toJSONObject serializes all the fields, converting provider and config through Gson. parseToken
 * ignores the stored state and returns the decoded payload claims of a dot-separated token.
 */
package io.ionic.authconnect.android

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class AuthResult (var provider: Provider, var config: AuthConnectConfig) {
    lateinit var accessToken: String
    var expiresIn: Int = 0
    private lateinit var tokenType: String
    lateinit var refreshToken: String
    lateinit var idToken: String
    private var receivedAt: Int = 0
    var scope: String? = null
    var rawResult: String = ""

    fun initWithToken(token: JSONObject) {
        // Whole seconds since the epoch, truncated from milliseconds.
        this.receivedAt = (System.currentTimeMillis() / 1000).toInt()
        this.accessToken = token.optString("access_token", "")
        this.expiresIn = token.optInt("expires_in", 0)
        this.tokenType = token.optString("token_type", "")
        this.refreshToken = token.optString("refresh_token", "")
        this.idToken = token.optString("id_token", "")
        // With no fallback given, optString returns an empty string, not null, when scope is
        // absent.
        this.scope = token.optString("scope")
    }

    fun isRefreshTokenInitialized(): Boolean {
        return this::refreshToken.isInitialized
    }

    /**
     * Reads the lateinit fields, so initWithToken must run first or the access throws.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("provider", JSONObject(Gson().toJson(this.provider)))
        json.put("config", JSONObject(Gson().toJson(this.config)))
        json.put("accessToken", this.accessToken)
        json.put("receivedAt", this.receivedAt)
        json.put("expiresIn", this.expiresIn)
        json.put("tokenType", this.tokenType)
        json.put("refreshToken", this.refreshToken)
        json.put("idToken", this.idToken)
        json.put("scope", this.scope)
        json.put("rawResult", this.rawResult)

        return json
    }

    @Throws(AuthConnectErrors.TokenError::class, JSONException::class)
    fun parseToken(token: String): JSONObject {
        // For "h.p.s" the header comes from "h" and the claims from "p", while the signature "s"
        // is never checked.
        val parts: List<String> = token.split(".")
        if (parts.size < 2) {
            throw AuthConnectErrors.TokenError("Invalid token... missing header or payload");
        }

        val header: JSONObject
        try {
            header = JSONObject(decodeFromBase64URL(parts[0]))
            if (header.has("enc")) {
                throw AuthConnectErrors.TokenError("Encrypted tokens (${header.getString("enc")}) are not supported for token inspection operations");
            }
        } catch (e: AuthConnectErrors.TokenError) {
            throw e
        } catch (e: Exception) {
            throw AuthConnectErrors.TokenError("Invalid token header");
        }
        return JSONObject(decodeFromBase64URL(parts[1]))
    }
}
