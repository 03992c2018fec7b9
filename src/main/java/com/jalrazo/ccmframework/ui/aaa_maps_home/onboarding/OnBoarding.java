/*
 * Runs a step-by-step tour over the map home screen: a welcome page comes first, then numbered
 * OnBoardingPage overlays, each pointing at one tab bar or map control. displayFirstDialog builds
 * the welcome page, and its getStarted callback opens page 1. After that, the shared listener's
 * onNext re-enters displayOnBoardingPage, and a request for page 7 ends the tour. The field
 * currentPage tells onCancelViewStates which controls to animate back on completion, while
 * mOnBoardingDisplayedStated backs isDisplayed. On completion the host is told through
 * OnBoardingInterface, and the tab bar icons and animated controls are restored.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.onboarding;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;

import timber.log.Timber;

public class OnBoarding {
    private static final String TAG = OnBoarding.class.getSimpleName();
    /**
     * Last page requested, 0 until displayOnBoardingPage runs. onCancelViewStates switches on it,
     * so a completion at 0 restores every control, while a completion from a later page restores
     * only those the tour had not yet scaled in.
     */
    int currentPage = 0;
    private OnBoardingInterface onBoardingInterface;
    private OnBoardingPage mOnBoardingPage;
    private OnBoardingWelcomePage mOnBoardingWelcomePage;
    private Activity mActivity;
    /**
     * Set by displayFirstDialog and by each page other than 7, and cleared by either complete
     * callback.
     */
    private boolean mOnBoardingDisplayedStated;
    /**
     * A single listener is handed to every OnBoardingPage built in displayOnBoardingPage, and page
     * 7 calls its complete directly.
     */
    private OnBoardingPage.PageListener listener = new OnBoardingPage.PageListener() {
        @Override
        public void complete() {
            Timber.d("OnBoarding completed.");
            // The order here is: clear the flag, notify the host, then restore controls using
            // currentPage as it stands.
            mOnBoardingDisplayedStated = false;
            onBoardingInterface.onOnboardingComplete();
            onCancelViewStates();
        }

        @Override
        public void onNext(int pageNumber) {
            Timber.d("OnBoarding next page will be: %s", Integer.toString(pageNumber));
            // Each step builds a fresh page instead of reusing mOnBoardingPage.
            displayOnBoardingPage(pageNumber);
        }

        @Override
        public void onRSORequest() {
            // Only forwards the request to the host and does not end the tour or change
            // currentPage.
            onBoardingInterface.onOnBoardingRSORequest();
        }
    };

    public OnBoarding(OnBoardingInterface onBoardingInterface) {
        this.onBoardingInterface = onBoardingInterface;
        // The activity is captured once here, so getHostActivity must already return it. It
        // supplies the resources and the findViewById lookups for every page.
        mActivity = onBoardingInterface.getHostActivity();
    }

    /**
     * Resets the view to full size first so the shrink always starts from 1.0, then animates both
     * axes to 0 over duration milliseconds.
     */
    public static void scaleOutAnimation(final View view, int duration) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);

        view.animate().scaleY(0.0f).scaleX(0.0f).setDuration(duration).start();

    }

    public void displayFirstDialog() {
        // Marked as displayed before the welcome page exists, so isDisplayed is true from this
        // call. Unlike numbered pages, the welcome page is not added to the parent layout here.
        mOnBoardingDisplayedStated = true;

        mOnBoardingWelcomePage = new OnBoardingWelcomePage(onBoardingInterface);

        mOnBoardingWelcomePage.setOnboardingPageListener(new OnBoardingWelcomePage.PageListener() {
            @Override
            public void complete() {
                mOnBoardingDisplayedStated = false;
                // With currentPage at 0, this restores the roadside button, the button bar and all
                // three transactional tabs.
                onCancelViewStates();
                onBoardingInterface.onOnboardingComplete();
                mOnBoardingWelcomePage = null;
            }

            @Override
            public void getStarted() {
                // The welcome reference is released once the numbered pages take over.
                mOnBoardingWelcomePage = null;
                displayOnBoardingPage(1);
            }
        });
    }

    /**
     * Undoes the tour's visual changes: the home icon goes back to selected, and all three
     * transactional tab icons get their selector drawables back whichever page was last shown.
     */
    private void onCancelViewStates() {
        //Set the tab bar home button to selected
        setHomeButtonState(HomeButtonState.SELECTED);

        //Restore the state of the tab bar buttons we animated.
        CheckBox tabBarSavingsImage = onBoardingInterface.getTabBarFragment().getSavingsButton().findViewById(R.id.tabBarSavingsImage);
        tabBarSavingsImage.setBackgroundResource(R.drawable.tab_bar_savings_button_selector);

        CheckBox tabBarMyAAAImage = onBoardingInterface.getTabBarFragment().getMyAAAButton().findViewById(R.id.tabBarMyAAAImage);
        tabBarMyAAAImage.setBackgroundResource(R.drawable.tab_bar_my_aaa_button_selector);

        CheckBox tabBarMyCardsImage = onBoardingInterface.getTabBarFragment().getMyCardsButton().findViewById(R.id.tabBarMyCardsImage);
        tabBarMyCardsImage.setBackgroundResource(R.drawable.tab_bar_my_cards_button_selector);

        // The same resource duration is used for restoring controls here and for showing them in
        // displayOnBoardingPage.
        int ANIMATION_DURATION = mActivity.getResources().getInteger(R.integer.onboarding_popup_close_animation_time);

        // This is 150 dp converted by UIUtils.convertDpToPixel. dropTopAnimation starts the bar at
        // -buttonOffset and moves it by +buttonOffset, so with 300 px it travels from -300 to 0.
        float buttonOffset = UIUtils.convertDpToPixel(150, mActivity);
        // Values 6 and 7 match no case, so after page 6 or the page 7 end marker only the icons
        // above are reset.
        switch (currentPage) {
            case 0:
                //restore the roadside assistance button
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getRSOButton(), ANIMATION_DURATION);

                //Restore button bar
                dropTopAnimation(onBoardingInterface.getButtonBarControl(), -buttonOffset, buttonOffset, ANIMATION_DURATION);

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getSavingsButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyAAAButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

            // Page 1 already scaled in the roadside button, so it is left out here.
            case 1:
                //Restore button bar
                dropTopAnimation(onBoardingInterface.getButtonBarControl(), -buttonOffset, buttonOffset, ANIMATION_DURATION);

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getSavingsButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyAAAButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

            case 2:

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getSavingsButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyAAAButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

            case 3:

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getSavingsButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyAAAButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

            // Page 4 scaled in savings and page 5 scaled in My AAA, so each later case drops one
            // more tab.
            case 4:

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyAAAButton(), ANIMATION_DURATION);
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

            case 5:

                //Restore transactional tab bar buttons
                scaleInAnimation(onBoardingInterface.getTabBarFragment().getMyCardsButton(), ANIMATION_DURATION);
                break;

        }
    }

    /**
     * Any page other than 7 builds a new OnBoardingPage, wires the shared listener, turns the home
     * icon off, sets a tip view and texts, then adds the page to the host's frame layout. Numbers
     * outside 1 to 7 still add a page, but with no tip view or texts.
     */
    public void displayOnBoardingPage(int page) {

        // Stored first, so a completion from this page restores the right controls.
        currentPage = page;
        final int ANIMATION_DURATION = mActivity.getResources().getInteger(R.integer.onboarding_popup_close_animation_time);

        // Page 7 is the end marker: no page is built, and complete runs with currentPage already
        // 7.
        if (page == 7) {
            setHomeButtonState(HomeButtonState.SELECTED);
            listener.complete();
        } else {
            mOnBoardingDisplayedStated = true;

            mOnBoardingPage = new OnBoardingPage(mActivity);
            mOnBoardingPage.setOnboardingPageListener(listener);
            mOnBoardingPage.setActivity(mActivity);
            setHomeButtonState(HomeButtonState.OFF);

            if (page == 1) {
                View view = onBoardingInterface.getTabBarFragment().getRSOButton();
                // Pops the roadside button in from scale 0 so the tip points at a visible control.
                scaleInAnimation(view, ANIMATION_DURATION);
                mOnBoardingPage.setTipView(view);
                mOnBoardingPage.setTitle(R.string.ccm_onboarding_roadside_assistance_title);
                mOnBoardingPage.setBody(R.string.ccm_onboarding_roadside_assistance_body);
            } else if (page == 2) {
                View view = onBoardingInterface.getButtonBarControl();
                // Scale is zeroed before the bar is made visible so it cannot appear at full size
                // before scaleInAnimation grows it.
                view.setScaleX(0);
                view.setScaleY(0);
                view.setVisibility(View.VISIBLE);
                // setElevation exists only from API 21. Page 3 puts this elevation back to 0.
                if (Build.VERSION.SDK_INT >= 21) {
                    view.setElevation(1);
                }
                scaleInAnimation(view, ANIMATION_DURATION);

                mOnBoardingPage.setTipView(view);
                mOnBoardingPage.setTitle(R.string.ccm_onboarding_around_you_title);
                mOnBoardingPage.setBody(R.string.ccm_onboarding_around_you_body);
            } else if (page == 3) {
                View view = onBoardingInterface.getMoreOptionsButton();
                View bottomButtonBar = onBoardingInterface.getButtonBarControl();
                if (Build.VERSION.SDK_INT >= 21) {
                    bottomButtonBar.setElevation(0);
                }
                mOnBoardingPage.setTipView(view);
                mOnBoardingPage.setTitle(R.string.ccm_onboarding_map_features_title);
                mOnBoardingPage.setBody(R.string.ccm_onboarding_map_features_body);
            } else if (page == 4) {
                View savingsButton = onBoardingInterface.getTabBarFragment().getSavingsButton();

                // While this page is shown, the savings icon uses its selected drawable. Page 5
                // restores the selector and page 6 does the same hand-off from My AAA to My Cards,
                // so one tab looks selected at a time.
                CheckBox tabBarSavingsImage = onBoardingInterface.getTabBarFragment().getSavingsButton().findViewById(R.id.tabBarSavingsImage);
                tabBarSavingsImage.setBackgroundResource(R.drawable.ic_nav_savings_selected);

                scaleInAnimation(savingsButton, ANIMATION_DURATION);

                // The tip view is looked up in the activity by tabBarSavingsButton, not taken from
                // the fragment's savings button used above.
                mOnBoardingPage.setTipView(mActivity.findViewById(R.id.tabBarSavingsButton));
                mOnBoardingPage.setTitle(R.string.ccm_onboarding_savings_title);
                mOnBoardingPage.setBody(R.string.ccm_onboarding_savings_body);
            } else if (page == 5) {
                CheckBox tabBarSavingsImage = onBoardingInterface.getTabBarFragment().getSavingsButton().findViewById(R.id.tabBarSavingsImage);
                tabBarSavingsImage.setBackgroundResource(R.drawable.tab_bar_savings_button_selector);

                View myAAA = onBoardingInterface.getTabBarFragment().getMyAAAButton();

                CheckBox tabBarMyAAAImage = onBoardingInterface.getTabBarFragment().getMyAAAButton().findViewById(R.id.tabBarMyAAAImage);
                tabBarMyAAAImage.setBackgroundResource(R.drawable.ic_nav_myaaa_selected);

                scaleInAnimation(myAAA, ANIMATION_DURATION);

                mOnBoardingPage.setTipView(myAAA);

                // Guests get the not-signed-in text and insurance-only users the normal text, and
                // both get no next button. Only other signed-in users keep the next button on this
                // page.
                if (FrameworkApi.getInstance().getAppConfig().getIsGuest()) {
                    mOnBoardingPage.setTitle(R.string.ccm_onboarding_myaaa_title);
                    mOnBoardingPage.setBody(R.string.ccm_onboarding_myaaa_not_signed_in_body);
                    mOnBoardingPage.hideNextButton();
                } else if (FrameworkApi.getInstance().getAppConfig().getCurrentUser().isInsuranceOnly()) {
                    mOnBoardingPage.setTitle(R.string.ccm_onboarding_myaaa_title);
                    mOnBoardingPage.setBody(R.string.ccm_onboarding_myaaa_body);
                    mOnBoardingPage.hideNextButton();
                } else {
                    mOnBoardingPage.setTitle(R.string.ccm_onboarding_myaaa_title);
                    mOnBoardingPage.setBody(R.string.ccm_onboarding_myaaa_body);
                }

            } else if (page == 6) {
                CheckBox tabBarMyAAAImage = onBoardingInterface.getTabBarFragment().getMyAAAButton().findViewById(R.id.tabBarMyAAAImage);
                tabBarMyAAAImage.setBackgroundResource(R.drawable.tab_bar_my_aaa_button_selector);

                View myCards = onBoardingInterface.getTabBarFragment().getMyCardsButton();

                CheckBox tabBarMyCardsImage = myCards.findViewById(R.id.tabBarMyCardsImage);
                tabBarMyCardsImage.setBackgroundResource(R.drawable.ic_nav_mycards_selected);

                scaleInAnimation(myCards, ANIMATION_DURATION);

                mOnBoardingPage.setTipView(myCards);
                mOnBoardingPage.setTitle(R.string.ccm_onboarding_mycards_title);
                mOnBoardingPage.setBody(R.string.ccm_onboarding_mycards_body);
                // Page 6 always hides the next button.
                mOnBoardingPage.hideNextButton();
            }

            onBoardingInterface.getParentFrameLayout().addView(mOnBoardingPage);
            mOnBoardingPage.setPageNumber(page);
        }
    }

    /**
     * Any state other than SELECTED shows the off icon.
     */
    public void setHomeButtonState(HomeButtonState state) {
        CheckBox tabBarHomeImage = onBoardingInterface.getTabBarFragment().getHomeButton().findViewById(R.id.tabBarHomeImage);
        if (state == HomeButtonState.SELECTED) {
            tabBarHomeImage.setBackgroundResource(R.drawable.ic_nav_home_selected);
        } else {
            tabBarHomeImage.setBackgroundResource(R.drawable.ic_nav_home_off);
        }
    }

    /**
     * Always restarts from scale 0, so a control that is already visible shrinks to nothing and
     * grows back over duration milliseconds.
     */
    public static void scaleInAnimation(final View view, int duration) {
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);

        view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(duration).start();
    }

    enum HomeButtonState {
        SELECTED,
        OFF
    }

    /**
     * The end position is StartYOffset plus EndYOffset, because translationYBy moves relative to
     * the current translation. The view is made visible before the movement starts.
     */
    public static void dropTopAnimation(final View view, float StartYOffset, float EndYOffset, int duration) {
        view.setTranslationY(StartYOffset); // Initial
        view.setVisibility(View.VISIBLE);
        view.animate().setDuration(duration).translationYBy(EndYOffset).start();
    }

    public boolean isDisplayed() {
        return mOnBoardingDisplayedStated;
    }

    /**
     * The numbered page takes precedence over the welcome page. mOnBoardingPage is not cleared on
     * completion, so once page 1 has been shown it is the one closed. If neither page exists,
     * nothing happens.
     */
    public void close() {
        if (mOnBoardingPage != null) {
            mOnBoardingPage.close();
        } else if (mOnBoardingWelcomePage != null) {
            mOnBoardingWelcomePage.close();
        }
    }
}
