package com.salesforce.android.smi.ui.internal.common.domain

/** Whether the messaging server can be reached, as the feed's banner shows it. */
internal object NetworkIndicatorManager {
    enum class NetworkIndicatorState {
        Connected,
        Disconnected,
    }
}
