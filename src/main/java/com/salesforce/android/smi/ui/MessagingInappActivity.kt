/*
 * Hosts the in-app messaging UI in an activity. It gives both system bars one background color in
 * edge-to-edge mode, then shows the UI client's content, or finishes at once when there is no
 * client instance.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember

public class MessagingInappActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val color = getColor(R.color.smi_navigation_background)
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(color, color),
            statusBarStyle = SystemBarStyle.auto(color, color)
        )

        val client = UIClient.factory.instance()
        if (client != null) {
            // Remembering the finish reference keeps one callback object across recompositions.
            setContent { client.MessagingInAppUI(remember(this) { this::finish }) }
        } else {
            finish()
        }
    }
}
