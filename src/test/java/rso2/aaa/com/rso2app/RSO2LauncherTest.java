package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import app.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/** The roadside request flow starts through RSO2Launcher, as a host app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RSO2LauncherTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void launchOpensTheBreakdownMapWithTheHostsSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RSO2Launcher().association(RSOGlobal.ASSOCIATION.AAA).clubCode("004").aaaHelpNumber("8002224357")
                .rsoContext(new TestRso2Context()).launch(host);

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BreakdownSelectorMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("004", started.getStringExtra("clubCode"));
        assertEquals("en", started.getStringExtra("language"));
        assertEquals(TestRso2Context.TOKEN, RSOGlobal.getAuthToken());
    }

    @Test
    public void launchRefusesAContextWithoutSignIn() {
        RSOGlobal.setClubCode("004");
        RSOGlobal.setAssociation(RSOGlobal.ASSOCIATION.AAA);
        RSOGlobal.setRso2Context(new TestRso2Context() {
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
