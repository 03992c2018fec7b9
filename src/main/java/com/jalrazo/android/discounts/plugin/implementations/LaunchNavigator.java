package com.jalrazo.android.discounts.plugin.implementations;

import android.app.Activity;

import com.jalrazo.android.discounts.plugin.infos.Position;

/** The older plugin set's navigator: the current one, taking the older Position type. */
public class LaunchNavigator extends com.jalrazo.android.discounts.nativecode.implementations.LaunchNavigator {

    public void navigate(Activity activity, String application, Position destination, Position start) {
        navigate(activity, application, convert(destination), start == null ? null : convert(start));
    }

    private static com.jalrazo.android.discounts.nativecode.infos.Position convert(Position p) {
        com.jalrazo.android.discounts.nativecode.infos.Position out = new com.jalrazo.android.discounts.nativecode.infos.Position();
        out.lat = p.lat;
        out.lng = p.lng;
        return out;
    }
}
