package com.norvavo.android.conditions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

/**
 * Base of the condition watchers: while hooked, each broadcast of its actions reads the condition
 * again and puts it into the active session.
 */
public abstract class BroadcastConditionWatcher extends BroadcastReceiver {
    protected final Context context;
    final BootstrapConfiguration.Filter filter;
    final String[] actions;
    boolean hooked;

    protected BroadcastConditionWatcher(Context context, BootstrapConfiguration.Filter filter, String... actions) {
        this.context = context;
        this.filter = filter;
        this.actions = actions;
    }

    protected abstract ConditionModel readCondition();

    public synchronized void hook() {
        if (!hooked) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            context.registerReceiver(this, intentFilter);
            hooked = true;
        }
    }

    public synchronized void unhook() {
        if (hooked) {
            context.unregisterReceiver(this);
            hooked = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConditionModel condition = readCondition();
        condition.acquire();
        DaggerInjector.get().getAbstractClient().putCondition(condition.toJson(), filter);
    }
}
