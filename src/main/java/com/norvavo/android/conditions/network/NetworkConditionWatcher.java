package com.norvavo.android.conditions.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

/**
 * Puts each connectivity change into the session; once the device is online, the client sends
 * what waits.
 */
public class NetworkConditionWatcher extends BroadcastConditionWatcher {
    public NetworkConditionWatcher(Context context) {
        super(context, BootstrapConfiguration.Filter.NETWORK, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    protected ConditionModel readCondition() {
        return new NetworkingCondition();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        NetworkingCondition networking = new NetworkingCondition();
        networking.acquire();
        if (networking.isConnected()) {
            DaggerInjector.get().getAbstractClient().onNetworkConnection();
        }
    }
}
