package com.norvavo.android.conditions.system;

import android.content.Context;
import android.content.Intent;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

public class SystemConditionWatcher extends BroadcastConditionWatcher {
    public SystemConditionWatcher(Context context) {
        super(context, BootstrapConfiguration.Filter.SYSTEM, Intent.ACTION_LOCALE_CHANGED,
                Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_TIMEZONE_CHANGED);
    }

    @Override
    protected ConditionModel readCondition() {
        return new SystemCondition(context);
    }
}
