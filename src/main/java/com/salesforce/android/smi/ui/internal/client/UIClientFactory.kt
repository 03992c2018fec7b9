package com.salesforce.android.smi.ui.internal.client

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.navigation.NavigationHost
import com.salesforce.android.smi.ui.internal.theme.SMITheme

internal object UIClientFactory : UIClient.Factory {
    @Volatile
    private var current: UIClient? = null

    override fun create(config: UIConfiguration): UIClient = UIClientImpl(config).also { current = it }

    override fun instance(): UIClient? = current
}

private class UIClientImpl(override val configuration: UIConfiguration) : UIClient {

    override fun createOpenConversationIntent(context: Context): Intent = Intent(context, MessagingInappActivity::class.java)

    @Composable
    override fun MessagingInAppUI(onExit: () -> Unit) {
        val context = LocalContext.current
        val navController = rememberNavController()
        val lifecycleOwner = LocalLifecycleOwner.current
        val globalState = remember(navController) {
            SMIGlobalState(configuration, CoreClient.factory.create(context, configuration), navController, lifecycleOwner, onExit)
        }
        SMITheme {
            NavigationHost(globalState)
        }
    }
}
