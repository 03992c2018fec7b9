/*
 * Holds composable lambdas as properties of one object, so each lambda instance is created once
 * and shared wherever it is referenced. The header, icons and placeholder draw parts of the
 * message-search panel from string resources and the MaterialTheme branding and icon sets. Two
 * properties call SearchPanel with fixed sample arguments, empty lists and no-op callbacks,
 * passing a text lambda from this object as the last argument.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

object `ComposableSingletons$SearchPanelKt` {

    internal val `lambda$_346284323`: @Composable () -> Unit = {
        Text("test", Modifier.background(color = Color.Blue).fillMaxWidth())
    }

    /**
     * The LazyItemScope receiver means this can run only as an item inside a lazy list; the
     * padding reuses the content padding of Material text buttons.
     */
    internal val `lambda$_264904740`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.smi_recent_searches_header),
            modifier = Modifier.padding(
                ButtonDefaults.TextButtonContentPadding
            ),
            color = MaterialTheme.branding.options.messageSearch.historyHeader,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * The tint comes from tintable with the branding colour for history dismissal and the delete
     * painter; the description reuses the clear-search-text string.
     */
    internal val `lambda$_769536719`: @Composable () -> Unit = {
        Icon(
            painter = MaterialTheme.icons.delete,
            contentDescription = stringResource(R.string.smi_message_search_clear_search_text_accessibility),
            tint = tintable(MaterialTheme.branding.options.messageSearch.historyDismiss, MaterialTheme.icons.delete)
        )
    }

    internal val `lambda$_4281056`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.smi_search_placeholder_text)
        )
    }

    internal val `lambda$1461595850`: @Composable () -> Unit = {
        Text("test")
    }

    /**
     * The arguments are positional, so they bind in SearchPanel's declared parameter order; this
     * call passes a non-empty query and true.
     */
    internal val `lambda$246923521`: @Composable () -> Unit = {
        SearchPanel(
            Modifier,
            emptyList(),
            "test query",
            emptyList(),
            { },
            { },
            { },
            true,
            `lambda$1461595850`
        )
    }

    /**
     * A null content description marks the icon as having no spoken label; it is tinted from the
     * current LocalContentColor.
     */
    internal val `lambda$757600255`: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.noSearch,
            null,
            Modifier
                .size(SMIDimens.Icon.dp20),
            tintable(LocalContentColor.current, MaterialTheme.icons.noSearch)
        )
    }

    /**
     * Tinting from LocalContentColor makes the cancel icon follow the content colour of whatever
     * encloses it.
     */
    internal val `lambda$1708057684`: @Composable () -> Unit = {
        Icon(
            painter = MaterialTheme.icons.cancel,
            contentDescription = stringResource(R.string.smi_message_search_clear_search_text_accessibility),
            tint = tintable(LocalContentColor.current, MaterialTheme.icons.cancel),
        )
    }

    internal val `lambda$1975760653`: @Composable () -> Unit = { Text("test") }

    /**
     * Same call shape as above, but with an empty query, false, and the blue, full-width "test"
     * text.
     */
    internal val `lambda$1172693702`: @Composable () -> Unit = {
        SearchPanel(
            Modifier,
            emptyList(),
            "",
            emptyList(),
            { },
            { },
            { },
            false,
            `lambda$_346284323`
        )
    }

    internal val `lambda$_256393521`: @Composable () -> Unit = { Text("test") }
}
