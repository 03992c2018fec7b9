package com.jalrazo.android.discounts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import app.stub.StubServer;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.model.hybrid.IonicConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zip gate's Ionic configuration download decides whether a club runs the hybrid app. */
@RunWith(RobolectricTestRunner.class)
public class DownloadIonicConfigurationTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static boolean isClubIonic() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getBoolean("IS_CLUB_IONIC", false);
    }

    @Test
    public void clubWithIonicAppIsIonic() throws Exception {
        IonicConfiguration config = new DownloadIonicConfiguration("212").call();
        assertEquals("ne-member-app", config.getAppId());
        assertTrue(isClubIonic());
    }

    @Test
    public void clubWithoutIonicAppOrUnknownClubIsNot() throws Exception {
        assertNull(new DownloadIonicConfiguration("069").call().getAppId());
        assertFalse(isClubIonic());
        assertNull(new DownloadIonicConfiguration("999").call());
    }
}
