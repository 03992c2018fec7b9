package com.jalrazo.android.discounts.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.util.RSO2Context2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The logout broadcast, sent as the legacy screens send it, reaches the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class LogoutReceiverTest {

    @Test
    public void logoutBroadcastDropsPushCredentialsAndRestartsTheLegacyApp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString(LogoutReceiver.ET_APP_ID, "app-1").putString(LogoutReceiver.ET_TOKEN, "token-1").apply();
        BaseApplication.getInstance().configureMCPush();
        assertEquals("configured:app-1:", BaseApplication.getInstance().getEtSdkState());
        Object repository = new RSO2Context2().getAuthenticationRepository();

        app.sendBroadcast(new Intent("com.jalrazo.android.discounts.COM_AAA_MOBILE_LOGOUT_SUCCESS")
                .setPackage(app.getPackageName()).putExtra("MEMBER_NUMBER", "4290001234567890"));
        ShadowLooper.idleMainLooper();

        assertNull(prefs.getString(LogoutReceiver.ET_APP_ID, null));
        assertFalse(prefs.contains(LogoutReceiver.ET_TOKEN));
        // the start run again builds a new object graph: the member's sign-in repository is a new one
        assertNotSame(repository, new RSO2Context2().getAuthenticationRepository());
    }
}
