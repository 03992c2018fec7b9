/*
 * Host contract OnBoarding relies on: it supplies the activity, the frame layout tour pages are
 * added to, and the tab bar and button views to highlight, and it receives the completion and
 * RSO-request callbacks.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.onboarding;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar.ButtonBarControl;
import com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton.MapActionButton;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;

public interface OnBoardingInterface {

    Activity getHostActivity();

    FrameLayout getParentFrameLayout();

    TabBarFragment getTabBarFragment();

    ButtonBarControl getButtonBarControl();

    MapActionButton getMoreOptionsButton();

    MapActionButton getMyLocationButton();

    View getTranparentOverlay();

    void onOnboardingComplete();

    void onOnBoardingRSORequest();
}
