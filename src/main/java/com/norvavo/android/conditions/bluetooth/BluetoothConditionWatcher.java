package com.norvavo.android.conditions.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.conditions.network.NetworkingCondition;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

/**
 * Bluetooth switching on or off counts as a network condition change.
 */
public class BluetoothConditionWatcher extends BroadcastConditionWatcher {
    public BluetoothConditionWatcher() {
        super(DaggerInjector.get().getContext(), BootstrapConfiguration.Filter.NETWORK, BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    protected ConditionModel readCondition() {
        return new NetworkingCondition();
    }
}
