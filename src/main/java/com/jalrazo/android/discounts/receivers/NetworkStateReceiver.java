package com.jalrazo.android.discounts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.event.internal.NetworkStateChangedEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Tells the screens on the bus when the device goes on- or offline (NetworkStateChangedEvent).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Inject
    Bus bus;

    @Override
    public void onReceive(Context context, Intent intent) {
        Injector.inject(this);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        bus.post(new NetworkStateChangedEvent(info != null && info.isConnected()));
    }
}
