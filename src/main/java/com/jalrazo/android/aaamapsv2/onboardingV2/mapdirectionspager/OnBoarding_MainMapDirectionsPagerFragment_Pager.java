/*
 * Defines a two-page onboarding pager for map directions, each page an OnBoardingPagerPageFragment
 * inflated from one of two map directions layouts. The inherited pager reads getFragmentCount for
 * its size and calls getFragment by position. Each page is created on demand and cached, so
 * repeated requests get the same instance and set the callback only once. The first page passes
 * false then true as its flags, and the second passes true then false.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.mapdirectionspager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerFragment;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerPageFragment;

public class OnBoarding_MainMapDirectionsPagerFragment_Pager extends OnBoardingPagerFragment {

    /**
     * Cached pages for positions 0 and 1, which stay null until first requested.
     */
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage1 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage2 = null;

    /**
     * Stores the toolbar height under PARENT_TOOLBAR_HEIGHT as given, so zero is kept without any
     * fallback.
     */
    public static OnBoarding_MainMapDirectionsPagerFragment_Pager newInstance(String fragTag, int parentToolBarHeight) {
        OnBoarding_MainMapDirectionsPagerFragment_Pager frag = new OnBoarding_MainMapDirectionsPagerFragment_Pager();
        frag.setFragTag(fragTag);
        frag.putArg("PARENT_TOOLBAR_HEIGHT", parentToolBarHeight);
        return frag;
    }

    @Override
    protected int getFragmentCount() {
        // Only positions 0 and 1 exist, matching the two branches in getFragment.
        return 2;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Builds a page on its first request and reuses it afterwards. Any position other than 0
        // or 1 returns null.
        if (position == 0) {
            if (onBoardingMainMenuFragmentPage1 == null) {
                onBoardingMainMenuFragmentPage1 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_map_directions_pager1, parentToolBarHeight, false, true);
                onBoardingMainMenuFragmentPage1.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage1;
        }
        else if (position == 1) {
            if (onBoardingMainMenuFragmentPage2 == null) {
                // The second page is the only one that passes true as the first flag, and it
                // passes false as the second.
                onBoardingMainMenuFragmentPage2 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_map_directions_pager2, parentToolBarHeight, true, false);
                onBoardingMainMenuFragmentPage2.setOnBoardingCallback(this);
            }

            return onBoardingMainMenuFragmentPage2;
        }
        else
            return null;
    }

    @Override
    protected String getFragmentTitle(int position) {
        // No titles for any page.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only calls the inherited onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        // Skips the parent container's default animation.
        return false;
    }
}
