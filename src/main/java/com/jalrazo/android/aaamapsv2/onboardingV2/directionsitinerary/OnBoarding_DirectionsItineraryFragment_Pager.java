/*
 * Builds a three-page onboarding pager whose pages are OnBoardingPagerPageFragment instances
 * inflated from the directions itinerary layouts. The inherited pager logic asks getFragmentCount
 * for the size and getFragment for each position. Each page is created on its first request and
 * then kept in a field, so later requests reuse the same instance. Every page receives the
 * inherited parentToolBarHeight and registers this pager as its onboarding callback. Only the
 * third page passes true as its first boolean flag, and all three pages pass true as the second.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.directionsitinerary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerFragment;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerPageFragment;

public class OnBoarding_DirectionsItineraryFragment_Pager extends OnBoardingPagerFragment {

    /**
     * Page caches, one per position, that stay null until getFragment first asks for that
     * position.
     */
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage1 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage2 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage3 = null;

    /**
     * Stores the toolbar height under the PARENT_TOOLBAR_HEIGHT argument key exactly as given,
     * with no fallback, so a zero height stays zero here.
     */
    public static OnBoarding_DirectionsItineraryFragment_Pager newInstance(String fragTag, int parentToolBarHeight) {
        OnBoarding_DirectionsItineraryFragment_Pager frag = new OnBoarding_DirectionsItineraryFragment_Pager();
        frag.setFragTag(fragTag);
        frag.putArg("PARENT_TOOLBAR_HEIGHT", parentToolBarHeight);
        return frag;
    }

    @Override
    protected int getFragmentCount() {
        // Must agree with the positions getFragment handles (0 to 2), or the pager would be handed
        // null pages.
        return 3;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Positions map one to one onto the three cached pages. Any position outside 0 to 2 falls
        // through to a null result rather than throwing.
        if (position == 0) {
            if (onBoardingMainMenuFragmentPage1 == null) {
                onBoardingMainMenuFragmentPage1 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_directions_itinerary1, parentToolBarHeight, false, true);
                // The callback is attached only when the page is created, so a cached page keeps
                // this pager as its callback on every later lookup.
                onBoardingMainMenuFragmentPage1.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage1;
        }
        else if (position == 1) {
            if (onBoardingMainMenuFragmentPage2 == null) {
                onBoardingMainMenuFragmentPage2 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_directions_itinerary2, parentToolBarHeight, false, true);
                onBoardingMainMenuFragmentPage2.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage2;
        }
        else if (position == 2) {
            if (onBoardingMainMenuFragmentPage3 == null) {
                // Differs from the first two pages only in its layout and in passing true as the
                // first flag.
                onBoardingMainMenuFragmentPage3 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_directions_itinerary3, parentToolBarHeight, true, true);
                onBoardingMainMenuFragmentPage3.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage3;
        }
        else
            return null;
    }

    @Override
    protected String getFragmentTitle(int position) {
        // No position has a title.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the inherited creation work.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        // Opts this pager out of the parent container's default animation.
        return false;
    }
}
