package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.jalrazo.ccmframework.push.PushDialogActivity;
import com.jalrazo.ccmframework.push.PushHandler;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.account_screen.CreateAccountActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsLoginActivity;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;

import app.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The framework's jobs as the legacy login starts them: FrameworkApi.createInstance, then start. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

    @Test
    public void startSignedOutOpensPreLogin() throws Exception {
        FrameworkApi api = Ccm.create();
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();

        api.start(login, "AAA", "004", "94105");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("004", AppConfig.getInstance().getCurrentUser().getAcgMapsClubCode());
    }

    @Test
    public void memberSignsInAndTheirDataIsLoadedThenTheMapHomeOpens() throws Exception {
        Ccm.create();
        Ccm.signIn();

        Ccm.started(ACGMapsActivity.class);
        waitFor(() -> AppConfig.getInstance().getIsSignedIn());
        for (Intent again; (again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("the map home opens once", new ComponentName(RuntimeEnvironment.getApplication(), ACGMapsActivity.class), again.getComponent());
        }
        AppConfig config = AppConfig.getInstance();
        assertTrue(config.getIsSignedIn());
        assertEquals("Pat", config.getCurrentUser().getFirstName());
        assertEquals("4290000000000012", config.getCurrentUser().getMemberNumber());
    }

    /** A roadside history push to a signed-in member while the app is open: the push dialog's Show opens the map home on roadside. */
    @Test
    public void roadsideHistoryPushOffersTheMapHomeOnRoadside() throws Exception {
        Ccm.create();
        Ccm.signIn();
        Bundle push = new Bundle();
        push.putString(PushHandler.PUSH_IDENTIFIER, "rso");
        push.putString(PushHandler.PUSH_ACTION, "history");
        new PushHandler(RuntimeEnvironment.getApplication()).processPush(true, push);

        Intent show = Ccm.started(PushDialogActivity.class).getParcelableExtra("pushIntentExtra");
        assertEquals(ACGMapsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("RSO", show.getStringExtra(PushHandler.PUSH_IDENTIFIER));
    }

    /** The pre-login screen's "Log in" opens the member login. */
    @Test
    public void preLoginsLogInOpensTheMemberLogin() throws Exception {
        Ccm.create();
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        screen.findViewById(R.id.prelogin_loginButton).performClick();
        waitFor(() -> screen.findViewById(R.id.usernameEdit) != null);
    }

    /** My Cards' "Create account" screen: its insurance-only line opens the club's registration page for insurance customers. */
    @Test
    public void createAccountsInsuranceOnlyLineOpensTheRegistrationPage() throws Exception {
        Ccm.create();
        Activity myCards = Robolectric.buildActivity(MyCardsLoginActivity.class).setup().get();
        myCards.findViewById(R.id.my_cards_create_button).performClick();
        Activity account = Robolectric.buildActivity(CreateAccountActivity.class, Ccm.started(CreateAccountActivity.class)).setup().get();

        View line = account.findViewById(R.id.continue_as_insurance_member_view);
        waitFor(() -> line.getHeight() > 0); // laid out

        Screens.finger(account.getWindow().getDecorView(), line);
        shadowOf(Looper.getMainLooper()).idle(); // the tap's click

        Intent page = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/register/registration?type=insurance"));
    }

    /** A token manager made before the framework (the deals module asked first) hands out the member's token once it runs. */
    @Test
    public void tokenManagerMadeBeforeTheFrameworkHandsOutTheToken() throws Exception {
        Ccm.create();
        Ccm.signIn();
        Ccm.drop(); // a new start of the app: the member is still signed in
        AppConfig.createInstance(RuntimeEnvironment.getApplication()); // as BaseApplication makes it
        assertNull(AppConfig.getAuthenticationManager(RuntimeEnvironment.getApplication()).getToken());
        FrameworkApi.createInstance(RuntimeEnvironment.getApplication());

        String[] token = new String[1];
        TokenManager.getInstance().getToken(RuntimeEnvironment.getApplication(), new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String oAuthToken) {
                token[0] = oAuthToken;
            }

            @Override
            public void failedAuthWithError(AuthenticationListenerError error) {
                token[0] = "failed: " + error;
            }
        });
        waitFor(() -> token[0] != null);
        assertTrue(token[0], !token[0].startsWith("failed"));
    }
}
