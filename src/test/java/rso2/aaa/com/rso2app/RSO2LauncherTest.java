package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/** The roadside request flow starts through RSO2Launcher, as a host app starts it. */
public class RSO2LauncherTest extends Rso2Flow {

    @Test
    public void launchOpensTheBreakdownMapWithTheHostsSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Rso2Flow.launcher().launch(host);

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BreakdownSelectorMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("004", started.getStringExtra("clubCode"));
        assertEquals("en", started.getStringExtra("language"));
        assertTrue(RSOGlobal.getAuthToken().startsWith("member-"));
    }

    @Test
    public void launchRefusesAContextWithoutSignIn() {
        RSOGlobal.setClubCode("004");
        RSOGlobal.setAssociation(RSOGlobal.ASSOCIATION.AAA);
        RSOGlobal.setRso2Context(new TestRso2Context("member-launch") {
            @Override
            public com.jalrazo.android.common.sso.AuthenticationRepository getAuthenticationRepository() {
                return null;
            }
        });
        try {
            new RSO2Launcher().launch(Robolectric.buildActivity(Activity.class).setup().get());
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("AuthenticationRepository"));
        }
    }
}
