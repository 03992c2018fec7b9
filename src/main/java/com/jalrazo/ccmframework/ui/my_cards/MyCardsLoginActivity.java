/*
 * Shows the logged-out My Cards screen and offers three ways forward: log in, create an account,
 * or open an external join page. The login button opens PreLoginActivity and closes this screen.
 * Create account opens CreateAccountActivity and leaves this screen underneath it. The join link
 * is routed through a LinkHandler. The toolbar gets the My Cards title, a login button and the
 * logo.
 */
package com.jalrazo.ccmframework.ui.my_cards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.account_screen.CreateAccountActivity;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;

import java.lang.ref.WeakReference;

public class MyCardsLoginActivity extends BaseTabBarActivity implements ToolbarFragment.ToolbarFragmentListener {

    private View loginButton;
    private View createButton;
    private TextViewTF joinAAALink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards_login);

        createTabBar();

        loginButton = findViewById(R.id.my_cards_login_button);
        createButton = findViewById(R.id.my_cards_create_button);
        joinAAALink = (TextViewTF)findViewById(R.id.my_cards_login_join_secondary_link);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardsLoginActivity.this, PreLoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back after login
                // does not return to the logged-out card prompt.
                finish();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCardsLoginActivity.this, CreateAccountActivity.class);
                // With CLEAR_TOP, if CreateAccountActivity is already in the task, the activities
                // above it are closed and that instance is reused instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        joinAAALink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new handler per tap holds the activity only weakly, so the handler never keeps
                // this screen alive after it finishes.
                LinkHandler mLinkHandler = new LinkHandler(new WeakReference<>(MyCardsLoginActivity.this));
                mLinkHandler.handleHttpLink("https://join.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=join");
            }
        });
    }

    //region ToolbarFragmentListener Implementations
    @Override
    public void onToolbarSetup() {
        ToolbarFragment toolbar = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if (toolbar != null) {
            toolbar.updateToolbarTitle(getResources().getString(R.string.ccm_my_cards));
            toolbar.toggleLoginButtonOn();
            toolbar.toggleLogoOn();
            // Title taps are turned off, so the title works only as a label here.
            toolbar.disableTitleClickListener();
        }
    }

    /**
     * Left empty, so the toolbar back action does nothing on this screen.
     */
    @Override
    public void onToolbarBackPressed() {

    }
    //endregion
}
