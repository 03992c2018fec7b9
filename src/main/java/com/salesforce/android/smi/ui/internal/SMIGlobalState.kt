package com.salesforce.android.smi.ui.internal

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.internal.client.CoreClientImpl
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.navigation.AbstractNavigation
import com.salesforce.android.smi.ui.navigation.PreChatMode
import com.salesforce.android.smi.ui.navigation.SMIDestination

/**
 * What every chat screen shares: the configuration, the core client and the navigation between
 * the screens.
 */
internal class SMIGlobalState(
    val uiConfiguration: UIConfiguration,
    val coreClient: CoreClient,
    val navController: NavHostController,
    lifecycleOwner: LifecycleOwner,
    onExit: () -> Unit,
    val animationDuration: Int = 300,
) : AbstractNavigation(navController, lifecycleOwner, onExit) {

    /** The provider the host registered; it also fills visible fields it knows. */
    val preChatFieldValueProvider: PreChatValuesProvider?
        get() = (coreClient as? CoreClientImpl)?.hiddenPreChatValuesProvider

    val conversationClient get() = coreClient.conversationClient(uiConfiguration.conversationId)

    fun onBackPressed() = popBackStack()

    /** Back to the conversation (one conversation screen stays), scrolled to [entryId] when given. */
    fun navigate(entryId: String?) =
        navigate(SMIDestination.ChatFeed(entryId), navOptions { popUpTo<SMIDestination.ChatFeed> { inclusive = true } })

    fun navigateToPreChat(mode: PreChatMode) = navigate(SMIDestination.PreChat(mode.name), null)

    fun navigateToOptions() = navigate(SMIDestination.OptionsDestination, null)

    fun navigateToTranscriptViewer() = navigate(SMIDestination.OptionsDestination.TranscriptViewer, null)

    fun navigateToAttachmentViewer(entryId: String?) = navigate(SMIDestination.AttachmentViewer(entryId), null)

    fun navigateToForm(entryId: String) = navigate(SMIDestination.Form(entryId), null)

    /** Opens a location link of a message in the app that handles it. */
    fun openLocation(uri: String) {
        val context = navController.context
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
