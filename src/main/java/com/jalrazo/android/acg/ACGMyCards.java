/*
 * Shows the member's digital cards screen inside the framework's tab bar and toolbar. onCreate
 * builds an authentication provider from the framework's TokenManager and the current user's club
 * before the parent activity starts. The parent obtains that provider through
 * getAuthenticationProvider. Tab callbacks route to the framework's maps, deals, RSO and My AAA
 * screens. The cards tab and the toolbar back press do nothing.
 */
package com.jalrazo.android.acg;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.discounts.MyAAADigitalCard;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.membership.ProvideMemberCardEvent;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.jalrazo.ccmframework.ui.my_aaa.MyAAATopActivity;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class ACGMyCards  extends MyAAADigitalCard implements TabBarFragment.TabBarClickListener, ToolbarFragment.ToolbarFragmentListener {

    protected TabBarFragment mTabBar;
    private TokenManager tokenManager;

    AuthenticationProvider authenticationProvider;
    private static final String TOKEN_BEARER = "Bearer";
    protected ToolbarFragment toolbarFragment;

    protected void createTabBar() {
        // The fragment is created and committed only once per activity instance, while the click
        // listener is reattached on every call.
        if (mTabBar == null) {
            mTabBar = TabBarFragment.createInstance();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.button_bar_tab, mTabBar).commit();
        }

        mTabBar.setClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tokenManager = TokenManager.getInstance();

        // Assigned before super.onCreate, so it is already set if the parent's onCreate calls
        // getAuthenticationProvider.
        authenticationProvider = new AuthenticationProvider() {
            @Override
            public OAuthTokenModel retrieveToken(Context ctx) {
                // The club code is read on every retrieval, so a change of current user is picked
                // up without rebuilding the provider.
                String clubCode = AppConfig.getInstance().getCurrentUser().getClubCode();
                Timber.d("ACG - Token Club Code: %s", clubCode );
                // Wraps the framework's last auth token and refresh token with the "Bearer" type.
                // getToken below leaves fetching a fresh token to the TokenManager, using the
                // caller's listener.
                return new OAuthTokenModel(tokenManager.getLastGeneratedAuthToken(),
                        tokenManager.getRefreshToken(), 0L, TOKEN_BEARER,  clubCode);
            }

            @Override
            public void getToken(Context context, AuthenticationListener listener) {
                tokenManager.getToken(context, listener);
            }
        };

        super.onCreate(savedInstanceState);

        createTabBar();
    }

    @Override
    protected AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }


    @Subscribe
    public void onMemberCardEvent(ProvideMemberCardEvent event){
        // Do nothing, default implementation is not called.
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_acg_my_cards;
    }

    @Override
    public void onHomeButtonClick() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target already in this task and
        // finishes the activities above it, rather than stacking another copy.
        Intent i = new Intent(this, ACGMapsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onSavingsButtonClick() {
        Intent i = new Intent(this, DealsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    @Override
    public void onRSOButtonClick() {
        RSOBridge bridge = new RSOBridge(this);
        bridge.startRSOIntent();
    }

    @Override
    public void onMyAAAButtonClick() {
        Intent i = new Intent(this, MyAAATopActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onMyCardsButtonClick() {
        //Already on our MyCards page, do nothing
    }


    @Override
    public void onToolbarSetup() {
        // findFragmentById returns null when the layout holds no toolbar fragment, and toolbar
        // setup is skipped in that case.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null){
            toolbarFragment.toggleLogoOn();
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(this, R.color.ccm_aaa_gray));
            toolbarFragment.disableTitleClickListener();
            toolbarFragment.updateToolbarTitle(getResources().getString(R.string.ccm_my_cards));
            toolbarFragment.toggleSettingsButtonOn();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        //Nothing to do here, required to implement this interface
    }
}
