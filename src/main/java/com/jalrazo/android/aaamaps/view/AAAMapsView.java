package com.jalrazo.android.aaamaps.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/** A map screen as its helpers see it. */
public interface AAAMapsView {
    FragmentActivity getHostActivity();

    boolean isActivityAttached();

    Context getApplicationContext();
}
