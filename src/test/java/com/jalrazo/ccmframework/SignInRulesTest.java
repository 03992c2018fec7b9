package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.stub.legacy.OAuthHandler;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in failures and the member's one-hour oAuth token as the deals module asks for it. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        Ccm.create();
        Intent login = new Intent(RuntimeEnvironment.getApplication(), PreLoginActivity.class).putExtra("isLogin", true);
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class, login).setup().get();
        waitFor(() -> screen.findViewById(R.id.usernameEdit) != null);
        ((EditText) screen.findViewById(R.id.usernameEdit)).setText("member");
        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("not-it");
        screen.findViewById(R.id.loginButton).performClick();

        waitFor(() -> "Sign in failed".equals(((TextView) screen.findViewById(R.id.error_title)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
        assertFalse(AppConfig.getInstance().getIsSignedIn());
    }

    @Test
    public void tokenIsReusedUntilInvalidatedThenFetchedAgain() throws Exception {
        Ccm.create();
        Ccm.signIn();
        String first = token();
        assertEquals("4290000000000012", OAuthHandler.member("Bearer " + first).number); // the member's OAuth token
        assertEquals(first, token());
        TokenManager.getInstance().invalidateToken();
        assertNotEquals(first, token());
    }

    private static String token() throws Exception {
        List<String> got = new ArrayList<>();
        TokenManager.getInstance().getToken(RuntimeEnvironment.getApplication(), new AuthenticationListener() {
            @Override public void completedAuthWithToken(String authToken) { got.add(authToken); }
            @Override public void failedAuthWithError(AuthenticationListenerError error) { got.add("error " + error); }
        });
        // The service hands the token on before it stamps its time: wait for both.
        waitFor(() -> !got.isEmpty() && TokenManager.getInstance().getValidAuthToken() != null);
        return got.get(0);
    }
}
