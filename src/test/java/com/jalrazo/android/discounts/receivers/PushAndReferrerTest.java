package com.jalrazo.android.discounts.receivers;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.model.sso.oauth.AuthCache;
import com.jalrazo.android.discounts.ui.base.BaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Marketing pushes to the legacy app become notifications that open their screen; the install referrer's device id is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushAndReferrerTest {

    private static Intent tapOf(Application app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushWithAPageOpensItAndAPlainPushOpensTheHome() throws Exception {
        Application app = LegacyMember.signIn(100);
        Bundle page = new Bundle();
        page.putString("alert", "Renew today");
        page.putString("_od", "https://www.motorclub.example/renew");
        Robolectric.buildService(GCMBroadcastReceiver.class).create().get().onMessageReceived("sender", page);
        Intent tap = tapOf(app);
        assertEquals(BaseWebView.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://www.motorclub.example/renew", tap.getStringExtra("com.jalrazo.android.discounts.intent.URI"));

        Bundle plain = new Bundle();
        plain.putString("alert", "News");
        Robolectric.buildService(GCMBroadcastReceiver.class).create().get().onMessageReceived("sender", plain);
        assertEquals(CardsHome.class.getName(), tapOf(app).getComponent().getClassName());
    }

    /** A plain push for a signed-in member renews the member's token, as the roadside card check asks for one. */
    @Test
    public void plainPushForASignedInMemberRenewsTheToken() throws Exception {
        Application app = LegacyMember.signIn(100);
        Bundle plain = new Bundle();
        plain.putString("alert", "News");
        Robolectric.buildService(GCMBroadcastReceiver.class).create().get().onMessageReceived("sender", plain);
        waitFor(() -> new AuthCache().retrieve(app).getExpiresAt() > System.currentTimeMillis() + 60_000); // a new 30-minute token
    }

    @Test
    public void installReferrerKeepsTheDeviceId() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=club&deviceId=dev%2D77"));
        ShadowLooper.idleMainLooper();
        assertEquals("dev-77", PreferenceManager.getDefaultSharedPreferences(app).getString("INSTALL_REFERRER_DEVICE_ID", null));
    }
}
