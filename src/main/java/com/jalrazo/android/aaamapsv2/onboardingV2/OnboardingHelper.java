/*
 * Shows each onboarding page only while its stored flag is unset. showOnboard maps an action key
 * to an onboarding fragment, adds it through the activity, and then marks that key as shown. Flags
 * are read and written through OnBoardingStateRepoV2 with the application context, using the same
 * string constants as keys. The fragment is added before the flag is set, so an exception while
 * building or adding it leaves the key unset and the page is tried again on a later call. A null
 * activity or action, or an unknown action string, does nothing.
 */
package com.jalrazo.android.aaamapsv2.onboardingV2;

import android.content.Context;

import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.onboardingV2.directionsitinerary.OnBoarding_DirectionsItineraryFragment_Pager;
import com.jalrazo.android.aaamapsv2.onboardingV2.mainmap.OnBoarding_MainMapFragment_Pager;
import com.jalrazo.android.aaamapsv2.onboardingV2.mainmenu.OnBoarding_MainMenuFragment_Pager;
import com.jalrazo.android.aaamapsv2.onboardingV2.mapdirectionspager.OnBoarding_MainMapDirectionsPagerFragment_Pager;
import com.jalrazo.android.aaamapsv2.onboardingV2.singlepage.OnBoarding_SinglePageFragment;
import com.jalrazo.android.aaamapsv2.repositoryv2.onboardingv2.OnBoardingStateRepoV2;

/**
 *
 * Helper class to decide which onboard page to show and put it in a container
 */
public class OnboardingHelper {
    /**
     * Each constant is both the action that showOnboard accepts and the key under which its shown
     * flag is stored, so changing a value means a flag saved under the old value is no longer
     * read.
     */
    public final static String ONBOARD_MAIN_MENU = "ONBOARD_MAIN_MENU";
    public final static String ONBOARD_MAP = "ONBOARD_MAP";
    public final static String ONBOARD_MAP_POI_CARD = "ONBOARD_MAP_POI_CARD";
    public final static String ONBOARD_MAP_POI_LIST = "ONBOARD_MAP_POI_LIST";
    public final static String ONBOARD_DIRECTIONS_ITINERARY = "ONBOARD_DIRECTIONS_ITINERARY";
    public final static String ONBOARD_MAP_DIRECTIONS_PAGER = "ONBOARD_MAP_DIRECTIONS_PAGER";

    /**
     * @param activity Activity to show onboard fragment on
     * @param action Onboard page id to show
     * @param paddingTop Parent toolbar height
     */
    public static void showOnboard(BaseParentContainerActivity activity,
            String action, int paddingTop) {

        // Returns quietly instead of throwing, and stores no flag.
        if (activity == null || action == null ) {
            return;
        }
        // The repo receives the application context, not the activity itself.
        Context context = activity.getApplicationContext();

        // A switch on a String matches with equals, so the action must equal a constant exactly,
        // including case; anything else falls to default and is ignored.
        switch (action) {
            case ONBOARD_MAIN_MENU:
                //main menu pager
                if (!wasOnBoardShown(context, ONBOARD_MAIN_MENU)) {
                    // The same tag name is passed to the fragment and used when adding it through
                    // the activity.
                    String mainMenuString = activity.getFragmentTagName(OnBoarding_MainMenuFragment_Pager.class);
                    // paddingTop is the parent toolbar height and is passed straight through to
                    // the page.
                    OnBoarding_MainMenuFragment_Pager fm = OnBoarding_MainMenuFragment_Pager.newInstance(mainMenuString, paddingTop);
                    activity.addOnboardingBackFragment(fm, mainMenuString);
                    setOnBoardShown(context, ONBOARD_MAIN_MENU);
                }
                break;
            case ONBOARD_MAP:
                //main map
                if (!wasOnBoardShown(context, ONBOARD_MAP)) {
                    String mainMapString = activity.getFragmentTagName(OnBoarding_MainMapFragment_Pager.class);
                    OnBoarding_MainMapFragment_Pager fmMap = OnBoarding_MainMapFragment_Pager.newInstance(mainMapString, paddingTop);
                    activity.addOnboardingBackFragment(fmMap, mainMapString);
                    setOnBoardShown(context, ONBOARD_MAP);
                }

                break;
            case ONBOARD_MAP_POI_CARD:
                //main map POI card
                if (!wasOnBoardShown(context, ONBOARD_MAP_POI_CARD)) {
                    String fragString = activity.getFragmentTagName(OnBoarding_SinglePageFragment.class);
                    // Both POI cases reuse the single-page fragment and differ only in the layout
                    // resource; the two true arguments are passed through unchanged.
                    OnBoarding_SinglePageFragment fmMapPoiCard = OnBoarding_SinglePageFragment.newInstance(fragString, R.layout.fragment_onboarding_main_map_card1, paddingTop, true, true);
                    activity.addOnboardingBackFragment(fmMapPoiCard, fragString);
                    setOnBoardShown(context, ONBOARD_MAP_POI_CARD);
                }

                break;
            case ONBOARD_MAP_POI_LIST:
                //main map POI CARD LIST
                if (!wasOnBoardShown(context, ONBOARD_MAP_POI_LIST)) {
                    // fragString is scoped to this if block, so the same name can be reused in
                    // other cases.
                    String fragString = activity.getFragmentTagName(OnBoarding_SinglePageFragment.class);
                    OnBoarding_SinglePageFragment fmMapPoiList = OnBoarding_SinglePageFragment.newInstance(fragString, R.layout.fragment_onboarding_main_map_list1, paddingTop, true, true);

                    activity.addOnboardingBackFragment(fmMapPoiList, fragString);
                    setOnBoardShown(context, ONBOARD_MAP_POI_LIST);
                }

                break;
            case ONBOARD_DIRECTIONS_ITINERARY:
                //directions
                if (!wasOnBoardShown(context, ONBOARD_DIRECTIONS_ITINERARY)) {
                    // dirString is declared again in the later case, which is allowed because each
                    // declaration lives inside its own if block.
                    String dirString = activity
                            .getFragmentTagName(OnBoarding_DirectionsItineraryFragment_Pager.class);
                    OnBoarding_DirectionsItineraryFragment_Pager fmDirections = OnBoarding_DirectionsItineraryFragment_Pager
                            .newInstance(dirString, paddingTop);
                    activity.addOnboardingBackFragment(fmDirections, dirString);
                    setOnBoardShown(context, ONBOARD_DIRECTIONS_ITINERARY);
                }

                break;

            case ONBOARD_MAP_DIRECTIONS_PAGER:
                //map directions
                if (!wasOnBoardShown(context, ONBOARD_MAP_DIRECTIONS_PAGER)) {
                    // This case uses a different pager fragment class from the itinerary case, so
                    // the two are tagged separately and tracked under separate keys.
                    String dirString = activity.getFragmentTagName(OnBoarding_MainMapDirectionsPagerFragment_Pager.class);
                    OnBoarding_MainMapDirectionsPagerFragment_Pager fmDirections = OnBoarding_MainMapDirectionsPagerFragment_Pager.newInstance(dirString, paddingTop);
                    activity.addOnboardingBackFragment(fmDirections, dirString);

                    setOnBoardShown(context, ONBOARD_MAP_DIRECTIONS_PAGER);
                }
                break;


            default:
                break;
        }



    }


    /**
     * Delegates directly to the repo, so callers outside showOnboard can check a flag using the
     * same key.
     */
    public static boolean wasOnBoardShown(Context context, String key) {
        return OnBoardingStateRepoV2.wasOnBoardShown(context, key);
    }

    /**
     * Always writes true, and nothing in this class clears a flag.
     */
    public static void setOnBoardShown(Context context, String key) {
        OnBoardingStateRepoV2.setWasOnBoardShown(context, key, true);
    }


}
