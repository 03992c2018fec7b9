package io.ionic.authconnect.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

class RedirectActivity : Activity() {
    /**
     * Called when the activity is starting.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle).  <b><i>Note: Otherwise it is null.</i></b>
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelableExtra exists from API 33, where the untyped form is deprecated.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("url", Uri::class.java)
        } else {
            intent.getParcelableExtra<Uri>("url")
        }

        // With no Custom Tab open and no url extra there is nothing to hand back, so the app's
        // launch activity is opened instead.
        if (!AuthActivityManager.isCustomTabsOpen && uri == null) {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        } else {
            val authIntent = Intent(this, AuthActivityManager::class.java)
            // Forwards the incoming intent's data URI, not the url extra.
            authIntent.data = intent.data
            // SINGLE_TOP with CLEAR_TOP reuses an existing AuthActivityManager through onNewIntent
            // and removes activities above it.
            authIntent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(authIntent)
        }
        // Finishes on every path so this activity never stays in the back stack.
        finish()
    }
}
