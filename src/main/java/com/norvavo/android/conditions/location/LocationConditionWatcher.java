package com.norvavo.android.conditions.location;

import android.location.LocationManager;

import com.norvavo.android.conditions.BroadcastConditionWatcher;
import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

public class LocationConditionWatcher extends BroadcastConditionWatcher {
    public LocationConditionWatcher() {
        super(DaggerInjector.get().getContext(), BootstrapConfiguration.Filter.LOCATION, LocationManager.PROVIDERS_CHANGED_ACTION);
    }

    @Override
    protected ConditionModel readCondition() {
        return new LocationCondition();
    }
}
