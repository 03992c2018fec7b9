package com.jalrazo.ccmframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;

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
    public void memberSignsInAndTheirDataIsLoaded() throws Exception {
        Ccm.create();
        // as EmailActivationActivity's log-in button opens it
        Intent login = new Intent(RuntimeEnvironment.getApplication(), PreLoginActivity.class).putExtra("isLogin", true);
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class, login).setup().get();
        Ccm.waitFor(() -> screen.findViewById(R.id.usernameEdit) != null);
        ((EditText) screen.findViewById(R.id.usernameEdit)).setText("member");
        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("Passw0rd!");
        screen.findViewById(R.id.loginButton).performClick();

        Ccm.waitFor(screen::isFinishing);
        AppConfig config = AppConfig.getInstance();
        assertTrue(config.getIsSignedIn());
        assertEquals("Pat", config.getCurrentUser().getFirstName());
        assertEquals("4290000000000012", config.getCurrentUser().getMemberNumber());
    }
}
