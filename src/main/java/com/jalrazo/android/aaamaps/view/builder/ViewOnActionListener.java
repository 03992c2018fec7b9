package com.jalrazo.android.aaamaps.view.builder;

import android.support.v4.app.FragmentActivity;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;

/** Receives the actions of cards and rows (see ViewActionKey). */
public interface ViewOnActionListener {
    void onAction(ViewActionKey actionKey, Object obj, String tag1, String tag2);

    FragmentActivity getHostActivity();
}
