package com.jalrazo.ccmframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Ccm.signIn();

        AppConfig config = AppConfig.getInstance();
        assertTrue(config.getIsSignedIn());
        assertEquals("Pat", config.getCurrentUser().getFirstName());
        assertEquals("4290000000000012", config.getCurrentUser().getMemberNumber());
    }
}
