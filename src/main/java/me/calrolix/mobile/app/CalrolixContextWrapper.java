package me.calrolix.mobile.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

class CalrolixContextWrapper extends ContextWrapper {

    public CalrolixContextWrapper(Context base) {
        super(base);
    }

    /**
     * Builds a new CalrolixResources on every call, from the base assets, display metrics and
     * configuration.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        return new CalrolixResources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
    }

}
