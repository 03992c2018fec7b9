/*
 * Supplies the three pages of the main map onboarding pager, each an OnBoardingPagerPageFragment
 * built from its own main map layout. The inherited pager code sizes itself from getFragmentCount
 * and fetches pages through getFragment by position. Pages are built lazily on first request and
 * cached in fields, so later requests return the same instance. Each page gets the inherited
 * parentToolBarHeight and this pager as its onboarding callback. The first two pages pass false
 * then true as their flags, while the last page reverses both flags.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.mainmap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerFragment;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerPageFragment;

public class OnBoarding_MainMapFragment_Pager extends OnBoardingPagerFragment {

    /**
     * Hold each page once built and stay null until getFragment first requests that position.
     */
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage1 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage2 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage3 = null;

    /**
     * The toolbar height goes into the PARENT_TOOLBAR_HEIGHT argument unchanged. Unlike the main
     * menu pager, zero gets no default here.
     */
    public static OnBoarding_MainMapFragment_Pager newInstance(String fragTag, int parentToolBarHeight) {
        OnBoarding_MainMapFragment_Pager frag = new OnBoarding_MainMapFragment_Pager();
        frag.setFragTag(fragTag);
        frag.putArg("PARENT_TOOLBAR_HEIGHT", parentToolBarHeight);
        return frag;
    }

    @Override
    protected int getFragmentCount() {
        // Kept in step with getFragment, which only knows positions 0, 1 and 2.
        return 3;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Each branch builds its page once, wires the callback and returns the cached instance.
        // Unknown positions return null.
        if (position == 0) {
            if (onBoardingMainMenuFragmentPage1 == null) {
                onBoardingMainMenuFragmentPage1 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_map1, parentToolBarHeight, false, true);
                onBoardingMainMenuFragmentPage1.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage1;
        }
        else if (position == 1) {
            if (onBoardingMainMenuFragmentPage2 == null) {
                onBoardingMainMenuFragmentPage2 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_map2, parentToolBarHeight, false, true);
                onBoardingMainMenuFragmentPage2.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage2;
        }
        else if (position == 2) {
            if (onBoardingMainMenuFragmentPage3 == null) {
                // The final page passes true then false, the reverse of pages one and two.
                onBoardingMainMenuFragmentPage3 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_map3, parentToolBarHeight, true, false);
                onBoardingMainMenuFragmentPage3.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage3;
        }
        else
            return null;
    }

    @Override
    protected String getFragmentTitle(int position) {
        // Pages carry no titles.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the superclass.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        // Turns off the parent container's default animation for this pager.
        return false;
    }
}
