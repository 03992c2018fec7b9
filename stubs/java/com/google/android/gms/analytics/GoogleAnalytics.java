// Stand-in for play-services-analytics (not served): hands out trackers that
// record their hits in memory instead of sending them. Members called by ccm drive/AAADriveUtils.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
