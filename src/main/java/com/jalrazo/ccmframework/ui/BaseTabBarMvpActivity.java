/*
 * MVP variant of the tab bar base activity. createPresenter supplies the presenter, which is
 * attached to this activity as its view in onCreate and detached in onDestroy. The tab bar
 * callbacks are handled in the same way as in BaseTabBarActivity. Here the navigation methods have
 * no check for the current screen, and non-guest users go straight to MyCardsActivity.
 */
package com.jalrazo.ccmframework.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.jalrazo.ccmframework.ui.mvp.core.MvpPresenter;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;
import com.jalrazo.ccmframework.ui.my_aaa.MyAAATopActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsLoginActivity;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;

public abstract class BaseTabBarMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends FragmentActivity implements MvpView, TabBarFragment.TabBarClickListener {

    /**
     * Set in onCreate and used until onDestroy, so a subclass must not touch it before
     * super.onCreate returns.
     */
    protected P mPresenter;

    /**
     * Instantiate a presenter instance
     *
     * @return The {@link MvpPresenter} for this view
     */
    @NonNull
    public abstract P createPresenter();

    /**
     * Get the mvp view for this activity.
     * @return The {@link MvpView} associated with this activity
     */
    @NonNull
    public V getMvpView() {
        // Unchecked cast: the concrete subclass must implement V, or a ClassCastException surfaces
        // when the presenter uses the view.
        return (V) this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is built after super.onCreate, so createPresenter may rely on a created
        // activity.
        mPresenter = createPresenter();

        if (mPresenter == null) {
            // Failing fast here keeps onDestroy from calling detachView on null.
            throw new NullPointerException("Presenter cannot be null!");
        }

        mPresenter.attachView(getMvpView());
    }

    @Override
    public void onDestroy() {
        // The view is detached before the activity tears down, so the presenter does not call back
        // into a destroyed view.
        mPresenter.detachView();
        super.onDestroy();
    }

    /** Creates the standard tab bar for this activity. */
    protected void createTabBar() {
        if (mTabBar == null) {
            mTabBar = TabBarFragment.createInstance();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.button_bar_tab, mTabBar).commit();
        }
        // Setting the listener on every call keeps the callbacks bound to this instance.
        mTabBar.setClickListener(this);
    }

    protected TabBarFragment mTabBar;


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

    /**
     * Starts the target even when it is already on screen; CLEAR_TOP then returns to that existing
     * instance.
     */
    protected void myCardsClickEvent() {
        Intent intent;
        // Guest users go to the My Cards login screen first
        if(FrameworkApi.getInstance().getAppConfig().getCurrentUser().isGuest( )) {
            intent = new Intent(this, MyCardsLoginActivity.class);
        } else {
            intent = new Intent(this, MyCardsActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags followed by addFlags gives the same CLEAR_TOP | NO_ANIMATION pair used in
        // BaseTabBarActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    protected void myAAAClickEvent() {
        Intent intent = new Intent(this, MyAAATopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    protected void rsoClickEvent() {
        // Insurance Only / guest users are shown a dialog prompting them to log in

        CurrentUser user = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
        // A null user skips the login dialog and starts the RSO flow.
        if(user != null && user.isInsuranceOnlyOrGuest()) {
            DialogUtils.showLoginDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BaseTabBarMvpActivity.this, PreLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // Finishing after the launch takes this screen off the back stack.
                    finish();
                }
            }).show();
        } else {
            RSOBridge bridge = new RSOBridge(this);
            bridge.startRSOIntent();
        }
    }

    protected void savingsClickEvent() {
        Intent intent = new Intent(this, DealsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Home always reopens ACGMapsActivity without animation, clearing anything above an existing
     * instance.
     */
    protected void homeClickEvent() {
        Intent intent = new Intent(this, ACGMapsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
