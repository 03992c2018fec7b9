/*
 * Base activity that hosts the shared TabBarFragment and turns its five button callbacks into
 * navigation. createTabBar must run before anything uses mTabBar; it adds the fragment once and
 * registers this activity as its click listener. Each on...ButtonClick delegates to a protected
 * ...ClickEvent method that subclasses can override. Most targets are started with CLEAR_TOP and
 * NO_ANIMATION, and onPause cancels the exit transition, so switching tabs has no animation.
 */
package com.jalrazo.ccmframework.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.jalrazo.ccmframework.ui.my_aaa.MyAAATopActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsLoginActivity;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;

/**
 * Base class for all activities containing the standard tab bar.
 *
 */
public class BaseTabBarActivity extends AppCompatActivity implements TabBarFragment.TabBarClickListener {

    /**
     * Null until createTabBar runs; setMySavingsSelected and the click wiring depend on it.
     */
    protected TabBarFragment mTabBar;

    /** Creates the standard tab bar for this activity. */
    protected void createTabBar() {
        // The fragment is created and committed only once, but the listener is set on every call
        // so it always points at this activity.
        if (mTabBar == null) {
            mTabBar = TabBarFragment.createInstance();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.button_bar_tab, mTabBar).commit();
        }
        mTabBar.setClickListener(this);
    }

    /** Creates the standard tab bar for this activity with the given image on tab buttons. */
    protected void createTabBar(int res) {
        if (mTabBar == null) {
            mTabBar = TabBarFragment.createInstance();
            Bundle bundle = new Bundle();
            // The image resource id reaches the fragment through its arguments under this key, and
            // is only set when the fragment is first created.
            bundle.putInt("tab_bar_button_image_res_id", res);

            mTabBar.setArguments(bundle);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.button_bar_tab, mTabBar).commit();
        }
        mTabBar.setClickListener(this);
    }

    protected void setMySavingsSelected() {
        // Needs createTabBar to have run; it sets the savings drawable on the tabBarHomeImage
        // checkbox inside the view returned by getMyAAAButton.
        CheckBox cb = (CheckBox)mTabBar.getMyAAAButton().findViewById(R.id.tabBarHomeImage);
        cb.setBackgroundResource(R.drawable.ic_savings_on);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // removes the transition animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onHomeButtonClick() {
        homeClickEvent();
    }

    @Override
    public void onSavingsButtonClick() {
        savingsClickEvent();
    }

    @Override
    public void onRSOButtonClick() {
        rsoClickEvent();
    }

    @Override
    public void onMyAAAButtonClick() {
        myAAAClickEvent();
    }

    @Override
    public void onMyCardsButtonClick() {
        myCardsClickEvent();
    }

    protected void myCardsClickEvent() {
        // Tapping the tab while already on the My Cards login screen does nothing.
        if(!(this instanceof MyCardsLoginActivity)) {
            // Guest users go to the My Cards login screen first
            if (FrameworkApi.getInstance().getAppConfig().getCurrentUser().isGuest()) {
                Intent intent = new Intent(this, MyCardsLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                AAAComponentBridge.launchMyCardsActivity(this);
            }
        }
    }

    protected void myAAAClickEvent() {
        // Like the savings tab, this is skipped when the current screen is already the target.
        if(!(this instanceof MyAAATopActivity)) {
            Intent intent = new Intent(this, MyAAATopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    protected void rsoClickEvent() {
        // Insurance Only / guest users are shown a dialog prompting them to log in

        CurrentUser user = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
        // A null user is not stopped here and goes straight to the RSO flow.
        if(user != null && user.isInsuranceOnlyOrGuest()) {
            DialogUtils.showLoginDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BaseTabBarActivity.this, PreLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // The current activity is finished after PreLoginActivity starts.
                    finish();
                }
            }).show();
        } else {
            RSOBridge bridge = new RSOBridge(this);
            bridge.startRSOIntent();
        }
    }

    protected void savingsClickEvent() {
        if(!(this instanceof DealsActivity)) {
            Intent intent = new Intent(this, DealsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other tabs there is no instanceof guard, so tapping home on ACGMapsActivity
     * starts it again with CLEAR_TOP.
     */
    protected void homeClickEvent() {
        Intent intent = new Intent(this, ACGMapsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
