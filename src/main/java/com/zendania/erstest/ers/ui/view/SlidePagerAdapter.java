package com.zendania.erstest.ers.ui.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendania.erstest.ers.ui.fragment.LocationFragment;
import com.zendania.erstest.ers.ui.fragment.SituationFragment;
import com.zendania.erstest.ers.ui.fragment.TrackerFragment;

/**
 * The roadside request's pages: where and which vehicle, what happened, and the request's status.
 */
public class SlidePagerAdapter extends FragmentPagerAdapter {
    public static final int PAGE_LOCATION = 0;
    public static final int PAGE_SITUATION = 1;
    public static final int PAGE_TRACKER = 2;

    public final LocationFragment location = new LocationFragment();
    public final SituationFragment situation = new SituationFragment();
    public final TrackerFragment tracker = new TrackerFragment();

    public SlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_LOCATION:
                return location;
            case PAGE_SITUATION:
                return situation;
            default:
                return tracker;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
