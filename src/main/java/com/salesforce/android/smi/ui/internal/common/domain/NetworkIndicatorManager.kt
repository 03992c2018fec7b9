package com.salesforce.android.smi.ui.internal.common.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a network to reach the messaging server, as the feed's banner shows it. */
internal object NetworkIndicatorManager {
    enum class NetworkIndicatorState {
        Connected,
        Disconnected,
    }

    /** The state now, then each change of the device's default network. */
    fun networkState(context: Context): Flow<NetworkIndicatorState> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkIndicatorState.Connected)
            }

            override fun onLost(network: Network) {
                trySend(NetworkIndicatorState.Disconnected)
            }
        }
        trySend(if (manager.activeNetwork != null) NetworkIndicatorState.Connected else NetworkIndicatorState.Disconnected)
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
