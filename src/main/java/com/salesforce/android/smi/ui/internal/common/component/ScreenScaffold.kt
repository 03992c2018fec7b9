package com.salesforce.android.smi.ui.internal.common.component

import android.annotation.SuppressLint

import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [Scaffold] wrapper for applying translucent status/navigation bar padding for Composable
 * screens. Standardizes screen topAppBars and uses a snackbar host for messages. Any
 * nested composables can leverage the scaffold, receiving function for sending events to a
 * [SnackbarHostState].
 *
 * @param title string resource to be used for the title of the screen.
 * @param onBack this icon button callback is invoked when the back button icon is clicked.
 * @param backArrowIcon the back arrow icon [Painter].
 */
@Composable
fun ScreenScaffold(
    @StringRes title: Int,
    onBack: () -> Unit,
    backArrowIcon: Painter? = MaterialTheme.icons.arrowBack,
    actions: @Composable RowScope.(onSnackbar: (String) -> Unit) -> Unit = { },
    backgroundColor: Color = MaterialTheme.branding.common.navigationBackground,
    content: @Composable (onSnackbar: (String) -> Unit) -> Unit
) {
    // The resource is resolved during composition, so the title follows configuration changes such
    // as locale.
    ScreenScaffold(
        title = stringResource(id = title),
        onBack = onBack,
        backArrowIcon = backArrowIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        content = content
    )
}

/**
 * [Scaffold] wrapper for applying translucent status/navigation bar padding for Composable
 * screens. Standardizes screen topAppBars and uses a snackbar host for messages. Any
 * nested composables can leverage the scaffold, receiving function for sending events to a
 * [SnackbarHostState].
 *
 * @param title string value to be used for the title of the screen.
 * @param onBack this icon button callback is invoked when the back button icon is clicked.
 * @param backArrowIcon the back arrow icon [Painter].
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    backArrowIcon: Painter? = MaterialTheme.icons.arrowBack,
    actions: @Composable RowScope.(onSnackbar: (String) -> Unit) -> Unit = { },
    backgroundColor: Color = MaterialTheme.branding.common.navigationBackground,
    content: @Composable (onSnackbar: (String) -> Unit) -> Unit
) {
    // Remembered so the host, and any message it is showing, survives recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Taps anywhere on the screen are consumed here and clear the current focus.
    val focusManager = LocalFocusManager.current
    val viewComponents = LocalViewComponents.current
    // Keyed on focusManager so taps always clear focus through the current manager, while the same
    // handler instance is kept across recompositions.
    val onTapHandler: PointerInputEventHandler =
        remember(focusManager) {
            PointerInputEventHandler {
                detectTapGestures(
                    onTap = { focusManager.clearFocus() }
                )
            }
        }

    // The Box modifier order matters: consuming the scaffold padding before applying it stops
    // imePadding from adding space the top bar or system bars already cover, so only the remaining
    // keyboard height is added. Consuming safeDrawing afterwards keeps nested content from padding
    // for those insets again.
    Scaffold(
        modifier = Modifier.pointerInput(Unit, onTapHandler),
        topBar = {
            viewComponents.ChatTopAppBar {
                ScreenTopAppBar(title, onBack, backArrowIcon, snackBarHostState, actions)
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackBarHostState) },
        containerColor = backgroundColor
    ) { paddingValues ->
        Box(
            modifier =
            Modifier
                .consumeWindowInsets(paddingValues)
                .padding(paddingValues)
                .imePadding()
                .consumeWindowInsets(WindowInsets.safeDrawing),
            contentAlignment = Alignment.TopStart
        ) {
            // Each message is shown in a coroutine tied to this composition; showSnackbar suspends
            // until the message is dismissed, so further calls queue behind it in the shared host
            // state.
            content { snackBarText ->
                coroutineScope.launch {
                    snackBarHostState.showSnackbar(snackBarText)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenTopAppBar(
    title: String,
    onBack: () -> Unit,
    backArrowIcon: Painter? = MaterialTheme.icons.arrowBack,
    snackBarHostState: SnackbarHostState,
    actions: @Composable RowScope.(onSnackbar: (String) -> Unit) -> Unit = { }
) {
    // This scope is separate from the scaffold's, but both post to the same host state, so
    // messages from actions and from content share one queue.
    val coroutineScope = rememberCoroutineScope()
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier =
                Modifier.semantics {
                    // Marks the title as a heading so screen readers can jump to it.
                    heading()
                },
                color = MaterialTheme.branding.common.navigationText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        },
        navigationIcon = {
            backArrowIcon?.let {
                // When backArrowIcon is null no button is drawn, so onBack can never be invoked
                // from the bar.
                IconButton(onClick = onBack) {
                    Icon(
                        painter = it,
                        contentDescription = stringResource(id = R.string.smi_pre_chat_back_button),
                        tint = tintable(
                            color = MaterialTheme.branding.common.navigationIcon,
                            painter = it
                        )

                    )
                }
            }
        },
        actions = {
            actions { snackBarText ->
                coroutineScope.launch {
                    snackBarHostState.showSnackbar(snackBarText)
                }
            }
        },
        colors =
        TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.branding.common.navigationBackground
        )
    )
}

/**
 * Cancels the previous message job before launching the next, so a newer text replaces one still
 * showing or waiting instead of queuing behind it. A null job means nothing to cancel; the
 * returned job should be passed back on the next call.
 */
private fun handleSnackBar(
    text: String,
    snackBarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    currentSnackbarDataJob: Job?
): Job {
    currentSnackbarDataJob?.cancel()

    return coroutineScope.launch {
        snackBarHostState.showSnackbar(text)
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
fun ScreenScaffoldPreview() {
    SMITheme { }
}
