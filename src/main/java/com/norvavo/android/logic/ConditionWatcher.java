/*
 * Hooks and unhooks per-area condition watchers by BootstrapConfiguration.Filter, and takes
 * one-off snapshots of the device environment. The constructor builds one watcher per area. hook
 * dispatches on the filter and records it in a set, and unhook and unhookAll consult that set so
 * that only recorded filters are torn down. getFullCondition is static and independent of that
 * state: it builds condition objects, calls acquire on each and nests their JSON under fixed keys.
 * AbstractClient.finish calls unhookAll, and QaClient.finalizeLogin calls hook for each configured
 * filter when logging is permitted.
 */
package com.norvavo.android.logic;

import android.content.Context;

import com.norvavo.android.conditions.BuildCondition;
import com.norvavo.android.conditions.bluetooth.BluetoothConditionWatcher;
import com.norvavo.android.conditions.location.LocationCondition;
import com.norvavo.android.conditions.location.LocationConditionWatcher;
import com.norvavo.android.conditions.network.NetworkConditionWatcher;
import com.norvavo.android.conditions.network.NetworkingCondition;
import com.norvavo.android.conditions.power.PowerCondition;
import com.norvavo.android.conditions.power.PowerConditionWatcher;
import com.norvavo.android.conditions.screen.ScreenCondition;
import com.norvavo.android.conditions.screen.ScreenConditionWatcher;
import com.norvavo.android.conditions.system.SystemCondition;
import com.norvavo.android.conditions.system.SystemConditionWatcher;
import com.norvavo.android.conditions.telephony.TelephonyCondition;
import com.norvavo.android.conditions.telephony.TelephonyConditionWatcher;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.protocol.JsonUtils;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

import java.util.EnumSet;

import org.json.JSONObject;

/**
 * The {@code ConditionWatcher} class encapsulates and delegates to
 * various subsystems to aggregate information about the current
 * runtime environment (eg, screen, power, network, etc.).
 *
 */
public class ConditionWatcher {
    public static final String TAG = ConditionWatcher.class.getSimpleName();

    /**
     * Filters for which hook has run and unhook has not; it is the only state unhook and unhookAll
     * check.
     */
    private EnumSet<BootstrapConfiguration.Filter> hooks;
    /**
     * One watcher per area, created once in the constructor and reused across every hook and
     * unhook cycle.
     */
    ScreenConditionWatcher screenConditionWatcher;
    PowerConditionWatcher powerConditionWatcher;
    TelephonyConditionWatcher telephonyConditionWatcher;
    SystemConditionWatcher systemConditionWatcher;
    LocationConditionWatcher locationConditionWatcher;
    NetworkConditionWatcher networkConditionWatcher;
    BluetoothConditionWatcher bluetoothConditionWatcher;

    /**
     * Returns {@code true} if the {@code ConditionWatcher} has been hooked
     * to listen for changes in a particular condition.
     *
     * @param filter the type to check
     * @return {@code true} if hooked, {@code false} otherwise
     */
    public boolean isHooked(BootstrapConfiguration.Filter filter) {
        // Plain EnumSet lookup; a null filter gives false rather than throwing.
        return hooks.contains(filter);
    }

    /**
     * Initializes the {@code ConditionWatcher} with various,
     * underlying components for listening.
     *
     * @param applicationContext the {@code Context} of the application.
     */
    public ConditionWatcher(Context applicationContext) {
        // Checked before any watcher is built, so a null context fails here instead of inside a
        // watcher constructor.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        // Starts empty, so nothing counts as hooked until hook is called.
        hooks = EnumSet.noneOf(BootstrapConfiguration.Filter.class);
        screenConditionWatcher = new ScreenConditionWatcher(applicationContext);
        powerConditionWatcher = new PowerConditionWatcher(applicationContext);
        telephonyConditionWatcher = new TelephonyConditionWatcher(applicationContext);
        systemConditionWatcher = new SystemConditionWatcher(applicationContext);
        locationConditionWatcher = new LocationConditionWatcher();
        networkConditionWatcher = new NetworkConditionWatcher(applicationContext);
        bluetoothConditionWatcher = new BluetoothConditionWatcher();
    }

    /**
     * Hooks the watcher subsystem for the given filter.
     */
    public void hook(BootstrapConfiguration.Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("Filter cannot be null");
        }

        // NETWORK hooks two subsystems, network and bluetooth, so one filter covers both; unhook
        // mirrors this pairing.
        switch (filter) {
            case SCREEN:
                screenConditionWatcher.hook();
                break;

            case POWER:
                powerConditionWatcher.hook();
                break;

            case LOCATION:
                locationConditionWatcher.hook();
                break;

            case NETWORK:
                networkConditionWatcher.hook();
                bluetoothConditionWatcher.hook();
                break;

            case TELEPHONY:
                telephonyConditionWatcher.hook();
                break;

            case SYSTEM:
                systemConditionWatcher.hook();
                break;
        }

        // Recorded after the subsystem call, so if a watcher's hook throws, the filter stays
        // unrecorded. Hooking the same filter twice calls the subsystem hook again, but the set
        // keeps one entry.
        hooks.add(filter);
    }

    /**
     * Unhooks the watcher subsystem for the given filter.
     */
    public void unhook(BootstrapConfiguration.Filter filter) {
        // Unhooking a filter that is not recorded only logs a warning and touches no subsystem.
        if (!isHooked(filter)) {
            LibLog.w(TAG, "Attempted to unhook condition filter " + filter.toString() + " when it wasn't hooked");
        }
        else {
            switch (filter) {
                case SCREEN:
                    screenConditionWatcher.unhook();
                    break;

                case POWER:
                    powerConditionWatcher.unhook();
                    break;

                case LOCATION:
                    locationConditionWatcher.unhook();
                    break;

                case NETWORK:
                    networkConditionWatcher.unhook();
                    bluetoothConditionWatcher.unhook();
                    break;

                case TELEPHONY:
                    telephonyConditionWatcher.unhook();
                    break;

                case SYSTEM:
                    systemConditionWatcher.unhook();
                    break;
            }

            // Removed only after the subsystem unhook returns.
            hooks.remove(filter);
        }
    }

    /**
     * Removes all active hooks.
     */
    public void unhookAll() {
        LibLog.v(TAG, "Unhooking all condition watcher subsystems");

        // Walks every Filter value and unhooks just those recorded, so unrecorded filters produce
        // no warnings from unhook.
        for (BootstrapConfiguration.Filter filter : BootstrapConfiguration.Filter.values()) {
            if (isHooked(filter)) {
                unhook(filter);
            }
        }

        LibLog.d(TAG, "Unhooked all condition watcher subsystems");
    }

    /**
     * Gather a set of parameters about the physical, software, and logical
     * environment in its current state.
     *
     * @return parameters
     */
    public static JSONObject getFullCondition() {
        // Reads the context from the injector because the method is static and cannot use the
        // watcher's fields.
        final Context context = DaggerInjector.get().getContext();
        JSONObject condition = new JSONObject();

        // Each condition here is created new and acquired at call time, so the snapshot reflects
        // the moment of the call; location and networking are built without a context.
        LocationCondition locationCondition = new LocationCondition();
        locationCondition.acquire();
        JsonUtils.safePut(condition, "location", locationCondition.toJson());

        NetworkingCondition networkingCondition = new NetworkingCondition();
        networkingCondition.acquire();
        JsonUtils.safePut(condition, "networking", networkingCondition.toJson());

        TelephonyCondition telephonyCondition = new TelephonyCondition(context);
        telephonyCondition.acquire();
        JsonUtils.safePut(condition, "telephony", telephonyCondition.toJson());

        SystemCondition systemCondition = new SystemCondition(context);
        systemCondition.acquire();
        JsonUtils.safePut(condition, "system", systemCondition.toJson());

        // Unlike the others, the build condition comes from the injector instead of being
        // constructed here.
        BuildCondition buildCondition = DaggerInjector.get().getBuildCondition();
        buildCondition.acquire();
        JsonUtils.safePut(condition, "build", buildCondition.toJson());

        ScreenCondition screenCondition = new ScreenCondition(context);
        screenCondition.acquire();
        JsonUtils.safePut(condition, "screen", screenCondition.toJson());

        PowerCondition powerCondition = new PowerCondition(context);
        powerCondition.acquire();
        JsonUtils.safePut(condition, "power", powerCondition.toJson());

        // Keys are location, networking, telephony, system, build, screen and power, each set
        // through JsonUtils.safePut.
        return condition;
    }

}
