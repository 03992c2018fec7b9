/*
 * A list view built on the floating-group expandable list from the fgelv library. Each of its
 * three constructors clears the group indicator, so groups show no expand/collapse arrow; the
 * directions adapter expands each group itself as it draws it.
 */
package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

import android.content.Context;
import android.util.AttributeSet;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

public class DirectionsExpandableListView  extends FloatingGroupExpandableListView{
    public DirectionsExpandableListView(Context context) {
        super(context);
        this.setGroupIndicator(null);//remove expand/collapse button
    }

    public DirectionsExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGroupIndicator(null);//remove expand/collapse button
    }

    public DirectionsExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setGroupIndicator(null);//remove expand/collapse button
    }
}
