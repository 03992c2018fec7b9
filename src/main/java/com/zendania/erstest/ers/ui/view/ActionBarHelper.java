package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.support.v7.app.ActionBar;

import com.zendania.erstest.ers.R;

/**
 * Sets up the roadside screen's action bar.
 */
public class ActionBarHelper {
    private final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setUp(Context context) {
        actionBar.setTitle(context.getString(R.string.ers_title));
        actionBar.setDisplayShowTitleEnabled(true);
    }
}
