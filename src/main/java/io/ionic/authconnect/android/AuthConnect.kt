/*
 * Runs an OAuth sign-in on Android: it opens an activity for the provider's authorize URL, takes
 * the redirect's code, and exchanges it for tokens over HTTP. login, refreshSession, logout and
 * showAuthUI coordinate through two shared flows, code and fetchTokenState. The authCode setter
 * and the activity lifecycle listeners write to these flows, and the suspend methods wait on them.
 * fetchToken stores the parsed AuthResult in result before it publishes SUCCESS, so waiters can
 * read result once the state changes. init must run first, because config and logger are lateinit
 * and reading them earlier throws.
 */
package io.ionic.authconnect.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.Date

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

private const val ACTIVITY_RESUMED_STATE = 5
private const val ACTIVITY_DESTROYED_STATE: Int = 2

object AuthConnect {

    /**
     * Reading this before init throws UninitializedPropertyAccessException; isAuthInitialized
     * tests it without throwing.
     */
    lateinit var config: AuthConnectConfig
    @PublishedApi
    internal lateinit var logger : Logger

    enum class AuthConnectState {
        READY,
        FAILED,
        PENDING,
        SUCCESS
    }

    @PublishedApi
    internal var result: AuthResult? = null
    /**
     * Only set from a failed code result in login; when login finds it non-null, login throws it
     * instead of returning.
     */
    private var error: AuthConnectErrors? = null

    /**
     * Null means no redirect outcome yet; login waits until this becomes non-null, with either the
     * code string or an AuthConnectErrors failure.
     */
    private val code = MutableStateFlow<Result<String>?> (null)
    @PublishedApi internal val fetchTokenState = MutableStateFlow(FetchTokenState())

    fun init(config: AuthConnectConfig) {
        this.config = config
        logger = Logger(this.config.logLevel)
    }

    val isAuthInitialized: Boolean get() = ::config.isInitialized

    /**
     * Receives the redirect URI. If the URI has no query, only the state is marked FAILED and code
     * stays null; the destroyed-activity listener in showAuthUI then supplies the failure that
     * login is waiting for.
     */
    var authCode: Uri? = null
        set(data) {
        field = data
        if(data == null || data.query == null) {
            this.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED)
            return
        }

        // error_description is checked before code, so a redirect that carries both is treated as
        // a failure.
        val authError = data.getQueryParameter("error_description")
        if(authError != null) {
            logger.error("Could not set auth code", authError)
            code.value = Result.failure(AuthConnectErrors.AuthError(authError))
            return
        }

        val authCode = data.getQueryParameter("code")
        if(authCode == null) {
            code.value = Result.failure(AuthConnectErrors.AuthError("Callback url has no code param"))
            return
        }

        code.value = Result.success(authCode)
    }

    /**
     * Returns null, rather than throwing, when the token exchange fails over HTTP, because those
     * failures only change fetchTokenState and never set error.
     */
    suspend fun login(context: Context, authProvider: Provider, tokenProvider: Provider) : AuthResult? {
        logger.debug("Login")

        // clear any in progress data, reset current refresh query if there is one, and show Auth UI
        this.fetchTokenState.value = FetchTokenState(AuthConnectState.PENDING)
        // Cleared so that a code left over from an earlier login cannot satisfy the wait below
        // straight away.
        this.code.value = null
        this.error = null
        this.result = null

        logger.debug("Login Auth Provider", authProvider.config)
        val authorizeUrl = authProvider.config.buildUri()
        logger.debug("Authorize URL", authorizeUrl)

        if (Uri.parse(authProvider.options.redirectUri) == null)
            throw AuthConnectErrors.ConfigError ("redirect uri is an invalid uri")

        showAuthUI(context, authorizeUrl, authProvider.options.redirectUri)

        // Waits for user to be done interacting with login UI and pass/fail/cancel
        val codeResult = conditionalAwait(code) { it != null }
        if(codeResult == null) {
            this.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED)
        } else if(codeResult.isFailure || this.fetchTokenState.value.state != AuthConnectState.PENDING) {
            this.error = codeResult.exceptionOrNull() as AuthConnectErrors?
            this.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED)
        } else {
            // got auth code, can now use this to get tokens
            val authCode = codeResult.getOrNull() ?: ""

            logger.debug("Auth Code", authCode)
            logger.debug("Login Token Provider", tokenProvider.config)
            // fetchToken suspends until the HTTP exchange is done, so by the next wait the state
            // is normally SUCCESS or FAILED already.
            fetchToken(tokenProvider, authCode)
        }

        // If login already marked the state as FAILED, this returns at once; error is then
        // non-null only when a code failure was captured.
        val state = conditionalAwait(fetchTokenState) { it.state != AuthConnectState.PENDING }
        if (error != null) {
            logger.error("Login Error", this.error!!)
            throw this.error!!
        }

        // login was a success, so call onLogin callback if it has been set
        if(state.state == AuthConnectState.SUCCESS && this.result != null && this.config.onLoginCallback != null) this.config.onLoginCallback?.invoke()

        // set the current refresh query since it isn't used during login
        fetchTokenState.value = FetchTokenState(AuthConnectState.READY)

        // The state was reset to READY just above, so this decision uses the captured state value
        // rather than the live one.
        if (state.state != AuthConnectState.SUCCESS || this.result == null) return null

        val authResult = this.result!!
        logger.debug("Auth Response", authResult)

        // Check if token is encrypted and warn developers
        try {
            var payload: JSONObject? = null
            val tokenToCheck = authResult.accessToken
            if (tokenToCheck != null) {
                val parts = tokenToCheck.split(".")
                if (parts.isNotEmpty()) {
                    // Takes the first dot-separated segment, the JOSE header, and parses it as
                    // JSON; a header containing "enc" marks an encrypted token whose payload
                    // cannot be decoded.
                    payload = JSONObject(decodeFromBase64URL(parts[0]))
                }
            }

            if (payload != null && payload.has("enc")) {
                val errorMsg = "Encrypted tokens detected. Some token operations like token inspection will not be available."
                logger.error(errorMsg)
            }
        } catch (encryptionCheckError: Exception) {
            // Silently continue if encryption check fails
            logger.debug("Could not check token encryption status", encryptionCheckError.message)
        }

        return authResult
    }

    /**
     * Does not wait for the logout page: the callback runs and the state becomes SUCCESS as soon
     * as the activity has been started.
     */
    fun logout(context: Context, authResult: AuthResult) {
        logger.debug("Logout")
        logger.debug("Auth Provider", authResult.provider.config)

        // set current refresh query since it is null during login process
        this.fetchTokenState.value = FetchTokenState(AuthConnectState.READY)

        if (Uri.parse(authResult.provider.options.redirectUri) == null)
            throw AuthConnectErrors.ConfigError ("redirect uri is an invalid uri")

        val logoutUrl = authResult.provider.config.buildUri()
        logger.debug("Logout URL", logoutUrl)

        // Show logout UI in WebView
        this.showAuthUI(context, logoutUrl, authResult.provider.options.redirectUri)

        this.config.onLogoutCallback?.invoke(authResult.provider.options.redirectUri)
        // With SUCCESS set, the next destroyed-activity event in showAuthUI's listener removes the
        // lifecycle listeners.
        this.fetchTokenState.value = FetchTokenState(AuthConnectState.SUCCESS)
    }

    fun getToken(type: TokenType, authResult: AuthResult): String {
        logger.debug("Get Token - $type", authResult)
        return when (type) {
            TokenType.ID -> authResult.idToken
            TokenType.ACCESS -> authResult.accessToken
            TokenType.REFRESH -> authResult.refreshToken
        }
    }

    fun decodeToken(type: TokenType, authResult: AuthResult): JSONObject  {
        logger.debug("Decode Token - $type", authResult)
        return when (type) {
            TokenType.ID -> authResult.parseToken(authResult.idToken)
            TokenType.ACCESS -> authResult.parseToken(authResult.accessToken)
            TokenType.REFRESH -> authResult.parseToken(authResult.refreshToken)
        }
    }

    /**
     * Mutates the given authResult in place and returns the same instance. Only the second
     * segment, the payload, is replaced; the header and any signature segment are kept as they
     * were.
     */
    private fun encodeToken(params: JSONObject, tokenType: TokenType, authResult: AuthResult): AuthResult {
        val token = when (tokenType) {
            TokenType.ID -> authResult.idToken
            TokenType.ACCESS -> authResult.accessToken
            TokenType.REFRESH -> authResult.refreshToken
        }

        val header = token.split(".").toMutableList()
        // For example, "a.b.c" splits into three parts and is accepted, while "abc" yields one
        // part and throws.
        if(header.size < 2) {
            logger.error("Invalid token", header)
            throw AuthConnectErrors.TokenError ("Invalid token... missing header or payload")
        }

        val jsonStr = params.toString()
        val jsonBytes = jsonStr.toByteArray(Charsets.UTF_8)

        header[1] = encodeAsBase64(jsonBytes)
        when (tokenType) {
            TokenType.ID -> authResult.idToken = header.joinToString(separator=".")
            TokenType.ACCESS -> authResult.accessToken = header.joinToString(separator=".")
            TokenType.REFRESH -> authResult.refreshToken = header.joinToString(separator=".")
        }

        return authResult
    }

    /**
     * Returns the exp claim in seconds; a token without exp yields 0.
     */
    fun getAccessTokenExpiration(authResult: AuthResult): Long {
        logger.debug("Get AccessToken Expiration", authResult)

        if(authResult.accessToken.isEmpty()) {
            throw AuthConnectErrors.TokenError ("Access token is null")
        }

        val token = decodeToken(TokenType.ACCESS, authResult)
        return if (token.has("exp")) {
            token.getLong("exp")
        } else {
            0
        }
    }

    fun isAccessTokenExpired(authResult: AuthResult): Boolean {
        logger.debug("Is AccessToken Expired", authResult)
        try {
            val expiration = getAccessTokenExpiration(authResult)
            // exp is in seconds and Date takes milliseconds, so exp 1700000000 becomes
            // 1700000000000 ms. A missing exp gives 0, the epoch, which is always before now, so
            // the token counts as expired.
            val d = Date(expiration * 1000)
            return d.before(Date())
        }
        catch (error: Exception) {
            throw AuthConnectErrors.TokenError ("Unable to check expiration for encrypted tokens.")
        }
    }

    /**
     * True exactly when the access token payload decodes without an exception.
     */
    fun isAccessTokenAvailable(authResult: AuthResult) : Boolean {
        logger.debug("Is AccessToken Available", authResult)
        return try {
            decodeToken(TokenType.ACCESS, authResult)
            true
        }
        catch (error: Exception) {
            logger.error("Could not check if accessToken is available", error)
            false
        }
    }

    fun isRefreshTokenAvailable(authResult: AuthResult) : Boolean {
        logger.debug("Is RefreshToken Available", authResult)
        return authResult.isRefreshTokenInitialized()
    }

    /**
     * The refresh token is sent through fetchToken in the code slot, so the provider's
     * tokenCodeName decides the form or JSON key it is posted under.
     */
    suspend fun refreshSession(authResult: AuthResult): AuthResult {
        logger.debug("Refresh Session", authResult)

        if (!this.isRefreshTokenAvailable(authResult))
           throw AuthConnectErrors.TokenError("Refresh token is not available")

        logger.debug("Refresh Token Provider", authResult.provider.config)

        this.fetchTokenState.value = FetchTokenState(AuthConnectState.PENDING)
        // The state was set to PENDING first, so the wait below cannot end on an earlier SUCCESS
        // or READY value.
        this.fetchToken(authResult.provider, authResult.refreshToken)

        //Check if the refresh call was successful
        val state = conditionalAwait(fetchTokenState) { it.state != AuthConnectState.PENDING }
        val result = this.result

        logger.debug("Auth Result", result)

        if (state.state != AuthConnectState.SUCCESS|| result == null){
            val httpCode = state.result?.httpResponseStatusCode
            val httpBody = state.result?.httpResponseBody
            // The state is reset to READY before throwing, so a later call does not begin from
            // FAILED.
            this.fetchTokenState.value = FetchTokenState(AuthConnectState.READY)
            throw AuthConnectErrors.FetchTokenError("Unable to refresh session", httpCode, httpBody)
        }

        this.fetchTokenState.value = FetchTokenState(AuthConnectState.READY)

        // A refresh response may leave out tokens; each empty field is refilled from the previous
        // result, so the returned object carries all three tokens whenever the old one did.
        if (result.accessToken.isEmpty()) {
           result.accessToken = authResult.accessToken
        }

        if (result.idToken.isEmpty()) {
            result.idToken = authResult.idToken
        }

        if (result.refreshToken.isEmpty()) {
            result.refreshToken = authResult.refreshToken
        }

        return result
    }

    /**
     * Forces expiry locally by setting exp to 0 in the access token payload and setting expiresIn
     * to 0; the authResult passed in is changed and returned.
     */
    fun expireSession(authResult: AuthResult) : AuthResult {
        logger.debug("Expire Session", authResult)

        if(authResult.accessToken.isEmpty())
            throw AuthConnectErrors.TokenError  ("Access token is null")

        val accessTokenPayload = decodeToken(TokenType.ACCESS, authResult)
        accessTokenPayload.put("exp", 0)

        val authRes = encodeToken(accessTokenPayload, TokenType.ACCESS, authResult)
        authRes.expiresIn = 0

        logger.debug("Expired Auth Result", authRes)
        return authRes
    }

    /**
     * Registers one ActivityLifeCycleHandler for the whole flow and then starts
     * AuthActivityManager with the URL and the redirectUri. The listeners turn the closing of that
     * exact activity instance into a failure in code when no redirect code has arrived.
     */
    private fun showAuthUI(context: Context, url: Uri, redirectUri: String) {
        // set a listener to wait for either the user to close the login UI
        // or for the deeplink handler to be called with the authorization code
        val lifecycleHandler = ActivityLifeCycleHandler()
        // Captures the first AuthActivityManager instance seen resumed; the identity check with
        // === later ignores any other activity that is destroyed.
        var authActivityManager: Any? = null

        // get a reference to the activity handle the AuthUI for later
        lifecycleHandler.addStateChangeListener { state ->
            if(authActivityManager != null) return@addStateChangeListener
            if(state == ACTIVITY_RESUMED_STATE && lifecycleHandler.getCurrentReference() is AuthActivityManager) {
                authActivityManager = lifecycleHandler.getCurrentReference()
            }
        }

        // Listen for the current activity to be destroyed (user dismissed AuthUI)
        lifecycleHandler.addSpecificStateChangeListener(ACTIVITY_DESTROYED_STATE) {
            // make sure the auth UI activity is THIS one that was just closed
            // so that any other activities (OAuthRedirectReceiverActivity) aren't counted
            if(this.code.value == null && lifecycleHandler.getCurrentReference() === authActivityManager) {
                // PENDING means the user closed the UI before any redirect, so it is reported as
                // UserCanceledAuth. FAILED means the authCode setter saw a redirect without a
                // query, so the missing-query error is reported.
                if (this.fetchTokenState.value.state == AuthConnectState.PENDING || this.fetchTokenState.value.state == AuthConnectState.FAILED) {
                    if (this.fetchTokenState.value.state == AuthConnectState.PENDING) {
                        this.code.value = Result.failure(AuthConnectErrors.UserCanceledAuth)
                        this.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED)
                    }
                    else if (this.fetchTokenState.value.state == AuthConnectState.FAILED) {
                        // The user canceled the authentication process or accessed the original URI if this
                        // activity is auto-closed.
                        this.code.value = Result.failure(AuthConnectErrors.AuthError("Query parameters are missing from the URL"))

                    }
                    // Listeners are released and the handler is unregistered before returning, so
                    // a later destroy event cannot write to code again.
                    lifecycleHandler.releaseListeners()
                    (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(lifecycleHandler)

                    return@addSpecificStateChangeListener
                }
            }

            // This also runs for destroyed activities other than the captured one. It cleans up
            // once a code exists or once logout has set SUCCESS.
            if (this.code.value != null || this.fetchTokenState.value.state == AuthConnectState.SUCCESS) {
                //Remove listeners once the code is available
                lifecycleHandler.releaseListeners()
                (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(lifecycleHandler)
            }

        }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleHandler)

        // start activity that will show the OAuth Log In Screen in a WebView
        val intent = Intent(context, AuthActivityManager::class.java).apply {
            putExtra("url", url)
            putExtra("redirectUri", redirectUri)
        }

        context.startActivity(intent)
    }

    /**
     * Runs the blocking HTTP work on the IO dispatcher. Only status 200 is treated as success, so
     * 201 or any other status goes to the failure branch with the error body captured.
     */
    private suspend fun fetchToken(provider: Provider, code: String) {
        withContext(Dispatchers.IO) {
            val url = URL(provider.config.buildUri().toString())
            logger.debug("Fetch Token URL", url)

            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true

            // The form content type is the default; provider headers are applied afterwards and
            // can replace it with their own Content-Type.
            var headers = mutableMapOf(
                "Content-Type" to "application/x-www-form-urlencoded"
            )
            provider.config.headers?.forEach { (key, value) ->
                headers[key] = value
            }

            // The JSON body is built through a Gson round trip of the provider payload, with the
            // code added under tokenCodeName, or "code" when that is null.
            var payload = JSONObject(Gson().toJson(provider.config.payload))
            payload.put(provider.config.tokenCodeName ?: "code", code)

            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            var body: Any = payload
            // The header that was set is read back and compared as an exact string, so a value
            // such as "application/x-www-form-urlencoded; charset=UTF-8" falls through to the JSON
            // body.
            val contentType = connection.getRequestProperty("Content-Type")
            if (contentType == "application/x-www-form-urlencoded") {
                // For example, code "a b" with the payload {grant_type: authorization_code} gives
                // "code=a+b&grant_type=authorization_code"; the code always comes first and each
                // key and value is URL-encoded.
                body = (provider.config.tokenCodeName ?: "code") + "=" + URLEncoder.encode(code, "UTF-8")
                provider.config.payload?.forEach {
                    body = "$body&${URLEncoder.encode(it.key.toString(), "UTF-8")}=${URLEncoder.encode(it.value.toString(), "UTF-8")}"
                }
            }

            try {
                connection.connect()

                val outputStreamWriter = OutputStreamWriter(connection.outputStream)
                outputStreamWriter.use { writer ->
                    writer.write(body.toString())
                }

                val responseCode = connection.responseCode
                if (responseCode == 200) {
                    val inputStream = connection.inputStream
                    val response = inputStream.bufferedReader().use {
                        it.readText()
                    }

                    // result is assigned before SUCCESS is published on the main dispatcher, so a
                    // coroutine resumed by the state change already sees the new result.
                    withContext(Dispatchers.Main) {
                        val token = JSONObject(response)
                        val authResult = AuthResult(provider, this@AuthConnect.config)
                        authResult.initWithToken(token)
                        authResult.rawResult = response
                        this@AuthConnect.result = authResult

                        this@AuthConnect.fetchTokenState.value = FetchTokenState(AuthConnectState.SUCCESS)
                    }
                } else {
                    val inputStream = connection.errorStream
                    // errorStream can be null, so the body falls back to an empty string;
                    // refreshSession passes the status and body on through FetchTokenError.
                    val response = inputStream?.bufferedReader()?.use {
                        it.readText()
                    } ?: ""
                    // Token could not be fetched for some reason, status is not 200, so the oauth error response object
                    // is returned to the plugin to be processed
                    val fetchTokenResult = FetchTokenResult()
                    fetchTokenResult.httpResponseStatusCode = responseCode
                    fetchTokenResult.httpResponseBody = response

                    this@AuthConnect.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED, fetchTokenResult)
                    this@AuthConnect.result = null
                    this@AuthConnect.logger.error("HTTP Token Fetch Failed", "HTTP CODE ${connection.responseCode} - ${connection.responseMessage}")
                }
            } catch (error: Exception) {
                // Network or JSON parse exceptions end as FAILED with no HTTP details, so callers
                // receive null status and body values.
                this@AuthConnect.fetchTokenState.value = FetchTokenState(AuthConnectState.FAILED)
                this@AuthConnect.result = null
                this@AuthConnect.logger.error("HTTP Token Fetch Failed", error.message)
            }
        }
    }
}

/**
 * Keeps the query already in url and appends each entry in map order; Uri.Builder encodes every
 * key and value.
 */
fun buildURLParams(url: String, params: MutableMap<String, String>): String {
    val uriBuilder = Uri.parse(url).buildUpon()
    params.forEach {
        uriBuilder.appendQueryParameter(it.key, it.value)
    }
    return uriBuilder.toString()
}

/**
 * Any failure, including timeouts, non-JSON content or a malformed URL, is rethrown as
 * ManifestError with the cause's message appended.
 */
@Throws(AuthConnectErrors.ManifestError::class)
fun fetchManifest(discoveryURL: String, logger: Logger?): JSONObject {
    if (discoveryURL.isEmpty()) {
        throw AuthConnectErrors.ManifestError("Discovery Url is empty")
    }

    try {
        val url = URL(discoveryURL)
        val connection: URLConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
        // Both the connect and read timeouts are 3000 ms, so a slow discovery endpoint fails
        // within a few seconds rather than hanging.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        var jsonString: String
        connection.inputStream.use {
            jsonString = it.reader().readText()
        }

        // The manifest text is parsed separately for the log and for the return value, so the
        // caller gets its own JSONObject.
        logger?.debug("Fetched Manifest", JSONObject(jsonString))
        return JSONObject(jsonString)
    } catch (e: Exception) {
        throw AuthConnectErrors.ManifestError("Could Not Fetch Manifest from Discovery Url: ${e.message}")
    }
}
