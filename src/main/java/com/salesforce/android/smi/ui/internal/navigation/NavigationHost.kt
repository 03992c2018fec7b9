/*
 * Builds the Compose navigation graph for the messaging UI from one shared global state, which
 * supplies the controller, the animation duration and every screen callback. The soft keyboard is
 * hidden on each destination change through a listener whose registration follows the composition.
 * A single ChatFeedViewModel is created here and passed to every screen except the transcript
 * viewer, so those screens share one chat model. Each destination is registered by type. The
 * options screens sit in a nested graph whose own slide transitions are dropped when moving to or
 * from the transcript viewer.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.animation.Animations
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageRoute
import com.salesforce.android.smi.ui.internal.screens.options.ConversationOptionsRoute
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRoute
import com.salesforce.android.smi.ui.internal.screens.transcriptViewer.TranscriptViewerRoute
import com.salesforce.android.smi.ui.navigation.PreChatMode
import com.salesforce.android.smi.ui.navigation.SMIDestination

/**
 * A composable function that hosts the navigation graph for the app.
 * This function sets up the navigation routes and their corresponding composable screens.
 * It also handles screen transitions and other navigation-related functionalities.
 */
@Composable
internal fun NavigationHost(
    globalState: SMIGlobalState,
    destination: SMIDestination = SMIDestination.ChatFeed()
) {
    val navHostController = globalState.navController
    val duration = globalState.animationDuration
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the keyboard controller so the listener object stays the same across
    // recompositions; a fresh instance on each recomposition would restart the DisposableEffect
    // below and remove and re-add the listener every time.
    val onDestinationChangedListener = remember(keyboardController) {
        NavController.OnDestinationChangedListener { _, _, _ ->
            keyboardController?.hide()
        }
    }

    // Adds the listener on entering composition and removes it on dispose, or when the controller
    // or listener changes. This stops a replaced controller from holding a listener bound to an
    // old keyboard controller.
    DisposableEffect(navHostController, onDestinationChangedListener) {
        navHostController.addOnDestinationChangedListener(onDestinationChangedListener)
        onDispose {
            navHostController.removeOnDestinationChangedListener(onDestinationChangedListener)
        }
    }

    // viewModel only calls the factory when the current owner's store has no ChatFeedViewModel
    // yet. Later recompositions, even with a different globalState, get back the existing
    // instance, which was built with the first globalState.
    val chatFeedViewModel: ChatFeedViewModel =
        viewModel(factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This factory is handed only to the viewModel call above, which asks for
                // ChatFeedViewModel, so this is the class that create is called with.
                return ChatFeedViewModel(globalState) as T
            }
        })

    // Remembered so NavHost receives the same builder while these four inputs are unchanged. A
    // change to any of them yields a new lambda, and the graph it builds captures the new values.
    val graphBuilder: NavGraphBuilder.() -> Unit = remember(
        keyboardController,
        globalState,
        chatFeedViewModel,
        duration
    ) {
        {
            // Every callback here is a method reference on globalState, remembered per globalState
            // so ChatFeedRoute gets stable lambdas across recompositions. This screen, pre-chat
            // and form also hide the keyboard on composition, beyond the listener.
            composable<SMIDestination.ChatFeed> { backStackEntry ->
                keyboardController?.hide()
                val back = remember(globalState) { globalState::onBackPressed }
                val onOptions = remember(globalState) { globalState::navigateToOptions }
                val seeAllAttachments = remember(globalState) { globalState::navigateToAttachmentViewer }
                val onLocationTap = remember(globalState) { globalState::openLocation }
                val onFormLinkClick = remember(globalState) { globalState::navigateToForm }
                ChatFeedRoute(
                    backStackEntry,
                    globalState,
                    back,
                    onOptions,
                    seeAllAttachments,
                    onLocationTap,
                    onFormLinkClick,
                    chatFeedViewModel
                )
            }

            composable<SMIDestination.PreChat>(
                enterTransition = { Animations.enterFromRight(duration) },
                exitTransition = { Animations.exitToRight(duration) },
                popEnterTransition = { Animations.enterFromRight(duration) },
                popExitTransition = { Animations.exitToRight(duration) }
            ) { backStackEntry ->
                keyboardController?.hide()
                // getString returns null when the entry has no arguments or no "mode" key, and
                // that null is passed to PreChatMode.fromString as is.
                val mode = PreChatMode.fromString(backStackEntry.arguments?.getString("mode"))

                val onBack = remember(globalState) { globalState::onBackPressed }
                val onPop = remember(globalState) { globalState::popBackStack }
                PreChatRoute(globalState, onBack, onPop, mode, chatFeedViewModel)
            }

            // Navigating to OptionsDestination lands on Options, the start destination of this
            // nested graph.
            navigation<SMIDestination.OptionsDestination>(startDestination = SMIDestination.OptionsDestination.Options) {
                // Each transition lambda checks whether the other side of the move is the
                // transcript viewer. If so it returns null, so this screen adds no slide of its
                // own and the transcript viewer's transitions shape that move. For any other
                // source or target, the screen slides in from or out to the right.
                composable<SMIDestination.OptionsDestination.Options>(
                    enterTransition = {
                        if (initialState.destination.id == SMIDestination.OptionsDestination.TranscriptViewer.hashCode()) {
                            null
                        } else {
                            Animations.enterFromRight(duration)
                        }
                    },
                    exitTransition = {
                        if (targetState.destination.id == SMIDestination.OptionsDestination.TranscriptViewer.hashCode()) {
                            null
                        } else {
                            Animations.exitToRight(duration)
                        }
                    },
                    popEnterTransition = {
                        if (initialState.destination.id == SMIDestination.OptionsDestination.TranscriptViewer.hashCode()) {
                            null
                        } else {
                            Animations.enterFromRight(duration)
                        }
                    },
                    popExitTransition = {
                        if (targetState.destination.id == SMIDestination.OptionsDestination.TranscriptViewer.hashCode()) {
                            null
                        } else {
                            Animations.exitToRight(duration)
                        }
                    }
                ) {
                    // Back is wired to globalState::navigate rather than onBackPressed, as it is
                    // for the attachment viewer and form screens.
                    val onBack = remember(globalState) { globalState::navigate }
                    val onTranscriptViewer = remember(globalState) { globalState::navigateToTranscriptViewer }
                    ConversationOptionsRoute(globalState, onBack, onTranscriptViewer, chatFeedViewModel)
                }
                composable<SMIDestination.OptionsDestination.TranscriptViewer>(
                    enterTransition = { Animations.enterFromRight(duration) },
                    exitTransition = { Animations.exitToRight(duration) },
                    popEnterTransition = { Animations.enterFromRight(duration) },
                    popExitTransition = { Animations.exitToRight(duration) }
                ) {
                    // The route's completion callback is bound to globalState::onBackPressed, the
                    // same back handling the chat feed uses.
                    val onTranscriptDownloaded = remember(globalState) { globalState::onBackPressed }
                    TranscriptViewerRoute(globalState, onTranscriptDownloaded)
                }
            }

            composable<SMIDestination.AttachmentViewer>(
                enterTransition = { Animations.enterFromRight(duration) },
                exitTransition = { Animations.exitToRight(duration) },
                popEnterTransition = { Animations.enterFromRight(duration) },
                popExitTransition = { Animations.exitToRight(duration) }
            ) { backStackEntry ->
                val onBack = remember(globalState) { globalState::navigate }
                // Unlike the chat feed, pre-chat and form, this screen does not hide the keyboard
                // on composition, so it relies on the destination listener alone.
                AttachmentViewerRoute(onBack, backStackEntry, chatFeedViewModel)
            }

            composable<SMIDestination.Form>(
                enterTransition = { Animations.enterFromRight(duration) },
                exitTransition = { Animations.exitToRight(duration) },
                popEnterTransition = { Animations.enterFromRight(duration) },
                popExitTransition = { Animations.exitToRight(duration) }
            ) { backStackEntry ->
                keyboardController?.hide()
                val onBack = remember(globalState) { globalState::navigate }
                // The back-stack entry is passed through so FormMessageRoute can read this
                // destination's arguments itself.
                FormMessageRoute(backStackEntry, onBack, chatFeedViewModel)
            }
        }
    }

    // The start destination is the caller's destination, ChatFeed by default. It must be one of
    // the types registered in graphBuilder for NavHost to resolve it.
    NavHost(
        navController = navHostController,
        startDestination = destination,
        builder = graphBuilder
    )
}
