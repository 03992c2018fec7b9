package com.norvavo.android.conditions.screen;

import android.content.Context;
import android.content.Intent;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

public class ScreenConditionWatcher extends BroadcastConditionWatcher {
    public ScreenConditionWatcher(Context context) {
        super(context, BootstrapConfiguration.Filter.SCREEN, Intent.ACTION_CONFIGURATION_CHANGED,
                Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
    }

    @Override
    protected ConditionModel readCondition() {
        return new ScreenCondition(context);
    }
}
