/*
 * Shows the insurance version of the My Cards screen with the tab bar, gives the toolbar its
 * title, and opens an external join page through a LinkHandler when the join link is tapped.
 */
package com.jalrazo.ccmframework.ui.my_cards;

import android.os.Bundle;
import android.view.View;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class MyCardsInsuranceActivity extends BaseTabBarActivity implements ToolbarFragment.ToolbarFragmentListener {

    private View joinAAALink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards_insurance);

        createTabBar();
        joinAAALink = findViewById(R.id.my_cards_login_join);

        joinAAALink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new handler is built on each tap and holds the activity only through a weak
                // reference, so it does not keep a finished activity alive.
                LinkHandler mLinkHandler = new LinkHandler(new WeakReference<>(MyCardsInsuranceActivity.this));
                mLinkHandler.handleHttpLink("https://join.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=join");
            }
        });
    }

    /**
     * The user is already on My Cards, so the tab only logs instead of navigating.
     */
    @Override
    public void onMyCardsButtonClick()
    {
        Timber.d("You are on My Cards");
    }

    //region ToolbarFragmentListener Implementations
    @Override
    public void onToolbarSetup() {
        ToolbarFragment toolbar = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if (toolbar != null) {
            toolbar.updateToolbarTitle(getResources().getString(R.string.ccm_my_cards));
        }
    }

    /**
     * Left empty, so the toolbar back action has no effect on this screen.
     */
    @Override
    public void onToolbarBackPressed() {

    }
    //endregion
}
