/*
 * Provides a three-page main menu onboarding pager built from OnBoardingPagerPageFragment
 * instances, one per main menu layout. The inherited pager calls getFragmentCount for its size and
 * getFragment for each position. Each page is created the first time its position is requested,
 * cached in a field, and returned again on later requests. Before anything is built, newInstance
 * replaces a zero toolbar height with a default taken from system display metrics. The two boolean
 * flags vary by page: the first page passes false then true, the second passes false then false,
 * and the third passes true then false.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2.mainmenu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerFragment;
import com.jalrazo.android.aaamapsv2.onboardingV2.pager.OnBoardingPagerPageFragment;
import com.wdullaer.materialdatetimepicker.Utils;

public class OnBoarding_MainMenuFragment_Pager extends OnBoardingPagerFragment {

    /**
     * Per-position page caches that stay null until their position is first requested.
     */
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage1 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage2 = null;
    OnBoardingPagerPageFragment onBoardingMainMenuFragmentPage3 = null;

    /**
     * Only zero is treated as missing. Any other value, negative included, is stored as given.
     */
    public static OnBoarding_MainMenuFragment_Pager newInstance(String fragTag, int parentToolBarHeight) {
        // Fall back to a default toolbar height when the parent supplies zero.
        if (parentToolBarHeight == 0)
            parentToolBarHeight = Utils.dpToPx(60, Resources.getSystem());

        OnBoarding_MainMenuFragment_Pager frag = new OnBoarding_MainMenuFragment_Pager();
        frag.setFragTag(fragTag);
        frag.putArg("PARENT_TOOLBAR_HEIGHT", parentToolBarHeight);
        return frag;
    }

    @Override
    protected int getFragmentCount() {
        // Matches the three positions getFragment can build.
        return 3;
    }

    @Override
    protected Fragment getFragment(int position) {
        // The three branches share one pattern: build the page on the first call, set this pager
        // as its callback, then return the cached instance. Any other position gives null.
        if (position == 0) {
            if (onBoardingMainMenuFragmentPage1 == null) {
                onBoardingMainMenuFragmentPage1 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_menu1, parentToolBarHeight, false, true);
                onBoardingMainMenuFragmentPage1.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage1;
        }
        else if (position == 1) {
            if (onBoardingMainMenuFragmentPage2 == null) {
                // Unlike the first page, this page passes false as its second flag.
                onBoardingMainMenuFragmentPage2 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_menu2, parentToolBarHeight, false, false);
                onBoardingMainMenuFragmentPage2.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage2;
        }
        else if (position == 2) {
            if (onBoardingMainMenuFragmentPage3 == null) {
                // The last page is the only one here that passes true as its first flag.
                onBoardingMainMenuFragmentPage3 = OnBoardingPagerPageFragment.newInstance(R.layout.fragment_onboarding_main_menu3, parentToolBarHeight, true, false);
                onBoardingMainMenuFragmentPage3.setOnBoardingCallback(this);
            }
            return onBoardingMainMenuFragmentPage3;
        }
        else
            return null;
    }

    @Override
    protected String getFragmentTitle(int position) {
        // Every position is untitled.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Delegates straight to the superclass.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        // Declines the parent container's default animation.
        return false;
    }
}
