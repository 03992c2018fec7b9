package com.quararo.api.common;

import android.content.Context;

import com.quararo.api.managers.ACGModuleManager;

import java.util.Locale;

public final class RouteBuilder {

    /**
     * Prepends the module host to the route string, then fills its format specifiers from args
     * using the root locale.
     */
    public static String build(final Context ctx, int routeId, Object ... args) {
        String route = ACGModuleManager.getHost() + ctx.getString(routeId);
        return String.format(Locale.ROOT, route, args);
    }

    public static String buildNew(final Context ctx, int routeId, Object ... args) {
        String route = ACGModuleManager.getHost() + ctx.getString(routeId);
        return String.format(Locale.ROOT, route, args);
    }
}
