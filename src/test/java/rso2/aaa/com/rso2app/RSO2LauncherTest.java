package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.ui.RSO2LauncherActivity;
import com.jalrazo.android.discounts.util.RSO2Context2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/** The legacy home's roadside screen (RSO2LauncherActivity) starts the roadside module for its member. */
public class RSO2LauncherTest extends Rso2Flow {

    @Test
    public void launchOpensTheBreakdownMapWithTheMembersClubAndToken() throws Exception {
        Activity tile = Robolectric.buildActivity(RSO2LauncherActivity.class).create().get();

        Intent started = shadowOf(tile).getNextStartedActivity();
        assertEquals(BreakdownSelectorMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("004", started.getStringExtra("clubCode"));
        assertEquals("1-800-555-0100", started.getStringExtra("helpNumber"));
        assertTrue(started.getSerializableExtra("rsocontext") instanceof RSO2Context2);
        Rso2Flow.waitFor(() -> RSOGlobal.getAuthToken() != null);
        assertEquals(Rso2Flow.token(), RSOGlobal.getAuthToken());
        assertTrue(tile.isFinishing());
    }

    @Test
    public void launchBeforeSignInSaysWhyAndOpensNothing() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();

        Activity tile = Robolectric.buildActivity(RSO2LauncherActivity.class).create().get();

        assertEquals("clubCode must be set", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tile).getNextStartedActivity());
        assertTrue(tile.isFinishing());
    }
}
