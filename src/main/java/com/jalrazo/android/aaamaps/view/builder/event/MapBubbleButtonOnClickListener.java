/*
 * Abstract click listener whose onClick does nothing by default; it holds a FragmentActivity, null
 * until setActivity is called, for subclasses to reach through getActivity.
 */
package com.jalrazo.android.aaamaps.view.builder.event;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class MapBubbleButtonOnClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    @Override
    public void onClick(View v) {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }
}
