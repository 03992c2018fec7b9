package com.norvavo.android.conditions.telephony;

import android.content.Context;
import android.content.Intent;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

public class TelephonyConditionWatcher extends BroadcastConditionWatcher {
    public TelephonyConditionWatcher(Context context) {
        super(context, BootstrapConfiguration.Filter.TELEPHONY, Intent.ACTION_AIRPLANE_MODE_CHANGED);
    }

    @Override
    protected ConditionModel readCondition() {
        return new TelephonyCondition(context);
    }
}
