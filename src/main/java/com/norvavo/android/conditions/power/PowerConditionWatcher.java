package com.norvavo.android.conditions.power;

import android.content.Context;
import android.content.Intent;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

public class PowerConditionWatcher extends BroadcastConditionWatcher {
    public PowerConditionWatcher(Context context) {
        super(context, BootstrapConfiguration.Filter.POWER, Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY);
    }

    @Override
    protected ConditionModel readCondition() {
        return new PowerCondition(context);
    }
}
