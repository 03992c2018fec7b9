/*
 * Runs one browser-based sign-in. The activity reads the auth URL (and, for Auth Tabs, the
 * redirect URI) from its launching intent, opens it in an Auth Tab, and falls back to a Custom Tab
 * if that launch throws. onCreate must register the Auth Tab result launcher before onResume
 * starts the launch, and hasLaunched keeps later resumes from launching again. The redirect comes
 * back either through the Auth Tab result callback or as a new intent, and both paths store the
 * returned URI in AuthConnect.authCode and finish the activity. The shared isCustomTabsOpen flag
 * is set just before a tab opens and cleared on every exit path.
 */
package io.ionic.authconnect.android

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.auth.AuthTabColorSchemeParams
import androidx.browser.auth.AuthTabIntent
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.IntentCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri

class AuthActivityManager : ComponentActivity() {

    companion object {
        /**
         * Shared across instances and threads; true from just before a tab is launched until a
         * result, a new intent, a resume or a launch failure clears it.
         */
        @Volatile var isCustomTabsOpen = false
        private const val CHROME_PACKAGE_NAME = "com.android.chrome"
        /**
         * Packages not treated as browsers: if one of them is the default web handler, the Custom
         * Tab is pointed at another browser instead.
         */
        private val ANTIVIRUS_PACKAGES = listOf(
            "com.avast.android.mobilesecurity",
            "com.antivirus",
            "com.symantec.mobilesecurity",
            "com.kms.free",
            "com.bitdefender.antivirus",
            "com.mcafee.android.antivirus",
            "com.trendmicro.tmmspersonal",
            "com.qihoo.security",
            "com.lookout",
            "com.mi.globalbrowser"
        )
    }

    /**
     * Set in onCreate; launchAuthTab throws a ConfigError if it is still null.
     */
    private var authTabLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Per-instance guard so that only the first resume launches a tab; it stays false after a
     * launch that fails on both paths.
     */
    private var hasLaunched = false

    /**
     * Lists every activity that can view an https link and prefers Chrome; otherwise it takes the
     * first package not in ANTIVIRUS_PACKAGES, in the order the package manager returns them. For
     * example, if the matches are com.lookout and a second browser and Chrome is absent, the
     * second browser is returned; if every match is in the list, the result is null.
     */
    private fun getBestAvailableBrowserPackage(): String? {
        val testUri = "https://google.com".toUri()
        val urlIntent = Intent(Intent.ACTION_VIEW, testUri)

        val allBrowsers = packageManager.queryIntentActivities(urlIntent, PackageManager.MATCH_ALL)
        val chromeBrowser = allBrowsers.find { it.activityInfo.packageName == CHROME_PACKAGE_NAME }
        val firstNonAntivirusBrowser = allBrowsers.find {
            it.activityInfo.packageName !in ANTIVIRUS_PACKAGES
        }

        return chromeBrowser?.activityInfo?.packageName ?: firstNonAntivirusBrowser?.activityInfo?.packageName
    }

    private fun isAntivirusDefaultBrowser(): Boolean {
        val testUri = "https://google.com".toUri()
        val urlIntent = Intent(Intent.ACTION_VIEW, testUri)

        // When no default handler resolves, the package name is null, which is not in the list, so
        // the result is false.
        val defaultBrowser = packageManager.resolveActivity(urlIntent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName

        return defaultBrowser in ANTIVIRUS_PACKAGES
    }

    /**
     * Colors from the config are parsed with toColorInt, so an unparseable color string throws
     * here, and onResume treats that like any other launch failure.
     */
    @Throws(AuthConnectErrors.ConfigError::class)
    private fun launchAuthTab() {
        val uri = IntentCompat.getParcelableExtra(intent, "url", Uri::class.java) ?: run {
            throw AuthConnectErrors.ConfigError("invalid auth uri")
        }
        val redirectUrl = intent.getStringExtra("redirectUri")?.toUri() ?: run {
            throw AuthConnectErrors.ConfigError("missing redirect uri")
        }
        val intentBuilder = AuthTabIntent.Builder()
        // Styling and incognito options are read only when AuthConnect has been initialized;
        // otherwise the tab opens with its defaults.
        if (AuthConnect.isAuthInitialized) {
            val colorSchemeParams = AuthTabColorSchemeParams.Builder()
            AuthConnect.config.options.toolbarColor?.let {
                colorSchemeParams.setToolbarColor(it.toColorInt())
            }
            AuthConnect.config.options.navigationBarColor?.let {
                colorSchemeParams.setNavigationBarColor(it.toColorInt())
            }
            AuthConnect.config.options.navigationBarDividerColor?.let {
                colorSchemeParams.setNavigationBarDividerColor(it.toColorInt())
            }

            intentBuilder.setDefaultColorSchemeParams(colorSchemeParams.build())
        }
        if (AuthConnect.isAuthInitialized && AuthConnect.config.options.isIncognito) {
            intentBuilder.setEphemeralBrowsingEnabled(true)
        }
        val intent = intentBuilder.build()
        val launcher = this.authTabLauncher ?: run {
            throw AuthConnectErrors.ConfigError("auth launcher not initialized")
        }
        // Set before launching; if launch throws, the flag stays set and onResume's failure
        // handling clears it.
        isCustomTabsOpen = true
        // An https redirect is matched by its host and encoded path, using "/" when the path is
        // null; any other redirect is matched by its scheme alone.
        if (redirectUrl.scheme.equals("https", ignoreCase = true)) {
            intent.launch(
                launcher,
                uri,
                redirectUrl.host ?: "",
                redirectUrl.encodedPath ?: "/"
            )
        } else {
            intent.launch(
                launcher,
                uri,
                redirectUrl.scheme ?: ""
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here because launchAuthTab needs the launcher by the time onResume runs.
        authTabLauncher = AuthTabIntent.registerActivityResultLauncher(this) { result ->
            handleAuthResult(result)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reached when the redirect is delivered to this existing activity, as on the Custom Tab
        // path, which has no result callback; the whole redirect URI, or null if the intent has no
        // data, becomes authCode.
        isCustomTabsOpen = false
        AuthConnect.authCode = intent.data
        finish()
    }

    override fun onResume() {
        super.onResume()
        // A resume with the flag still set means the tab was left without a result reaching this
        // activity, so it ends without setting authCode.
        if (isCustomTabsOpen) {
            isCustomTabsOpen = false
            finish()
            return
        }
        if (!hasLaunched) {
            try {
                launchAuthTab()
                hasLaunched = true
            } catch (e: Exception) {
                logLaunchingError(e, "Failed to launch auth tab intent")
                try {
                    launchCustomTabs()
                    hasLaunched = true
                } catch (e: Exception) {
                    // Cleared here because the failed Auth Tab attempt may already have set it
                    // before its launch threw.
                    isCustomTabsOpen = false
                    logLaunchingError(e, "Failed to launch custom tabs intent")
                    finish()
                }
            }
        }
    }

    private fun handleAuthResult(result: AuthTabIntent.AuthResult) {
        isCustomTabsOpen = false

        // Only RESULT_OK stores the returned URI; any other code leaves authCode unchanged, and
        // the activity finishes either way.
        when (result.resultCode) {
            RESULT_OK -> {
                AuthConnect.authCode = result.resultUri
            }
        }
        finish()
    }

    /**
     * Uses the configured logger once AuthConnect is initialized and a DEBUG-level Logger
     * otherwise, logging the exception's message or the given one when it has none.
     */
    private fun logLaunchingError(error: Throwable, message: String) {
        AuthConnect.isAuthInitialized.let {
            if (it) {
                AuthConnect.logger.error(error.message ?: message)
            } else {
                Logger(LogLevel.DEBUG).error(error.message ?: message)
            }
        }
    }

    /**
     * Unlike the Auth Tab path, this needs only the url extra; the redirect returns through
     * onNewIntent.
     */
    @Throws(AuthConnectErrors.ConfigError::class)
    private fun launchCustomTabs() {
        // Android 13 and later use the typed getParcelableExtra; older versions use the deprecated
        // untyped one.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("url", Uri::class.java)
                ?: throw AuthConnectErrors.ConfigError("invalid auth uri")
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>("url")
                ?: throw AuthConnectErrors.ConfigError("invalid auth uri")
        }
        val intentBuilder = CustomTabsIntent.Builder()
        if (AuthConnect.isAuthInitialized) {
            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            AuthConnect.config.options.toolbarColor?.let {
                colorSchemeParams.setToolbarColor(it.toColorInt())
            }
            AuthConnect.config.options.secondaryToolbarColor?.let {
                colorSchemeParams.setSecondaryToolbarColor(it.toColorInt())
            }
            AuthConnect.config.options.navigationBarColor?.let {
                colorSchemeParams.setNavigationBarColor(it.toColorInt())
            }
            AuthConnect.config.options.navigationBarDividerColor?.let {
                colorSchemeParams.setNavigationBarDividerColor(it.toColorInt())
            }
            intentBuilder.setDefaultColorSchemeParams(colorSchemeParams.build())
        } else {
            Log.w("[AUTH CONNECT]", "AuthConnect config is not initialized while launching custom tabs")
        }
        if (AuthConnect.isAuthInitialized && AuthConnect.config.options.isAnimated) {
            intentBuilder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
            intentBuilder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
        // Sharing stays on when AuthConnect is not initialized, and is off only when the config
        // turns showDefaultShareMenuItem off.
        if (!AuthConnect.isAuthInitialized || AuthConnect.config.options.showDefaultShareMenuItem) {
            intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        } else {
            intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }

        val customTabsIntent = intentBuilder.build()

        if (AuthConnect.isAuthInitialized && AuthConnect.config.options.isIncognito) {
            customTabsIntent.intent.putExtra("com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB", true)
        }

        // When an antivirus app handles web links by default, target a real browser package instead
        if (isAntivirusDefaultBrowser()) {
            // If no browser package qualifies, the intent keeps no package and the default handler
            // opens the link.
            getBestAvailableBrowserPackage()?.let { customTabsIntent.intent.setPackage(it) }
        }

        // Set just before launching, so a later resume with the flag still set closes the
        // activity.
        isCustomTabsOpen = true
        customTabsIntent.launchUrl(this, uri)
    }
}
