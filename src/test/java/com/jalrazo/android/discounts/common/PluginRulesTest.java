package com.jalrazo.android.discounts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus;
import com.jalrazo.android.discounts.nativecode.infos.ClubCodeValidator;
import com.jalrazo.android.discounts.push.TopicMessagingService;

import app.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

/** Rules the plugin jobs rest on: club codes, the web-bundle reset after a native update, topic pushes. */
@RunWith(RobolectricTestRunner.class)
public class PluginRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void clubCodesAreThreeDigitsOtherThan000OrASpecialCase() {
        assertTrue(ClubCodeValidator.isValidClubCode("012"));
        assertFalse(ClubCodeValidator.isValidClubCode("000"));
        assertFalse(ClubCodeValidator.isValidClubCode("12"));
        assertFalse(ClubCodeValidator.isValidClubCode("a12"));
        assertFalse(ClubCodeValidator.isValidClubCode(null));
        assertTrue(ClubCodeValidator.isValidClubCode("Unresolved"));
        assertTrue(ClubCodeValidator.isValidClubCode("DEBUG-7"));
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertEquals(Version.CompareResult.LOWER, Version.compare("1.9.0", "1.10.0"));
        assertEquals(Version.CompareResult.EQUAL, Version.compare("1.0", "1.0.0"));
        assertEquals(Version.CompareResult.HIGHER, Version.compare("2.0.0", "1.10.3"));
        assertEquals(Version.CompareResult.INVALID_RESULT, Version.compare("1.x", "1.0"));
    }

    @Test
    public void aNativeUpdateKeepsOnlyANewerDownloadedBundleAndChecksOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences web = ctx.getSharedPreferences("CapWebViewSettings", Context.MODE_PRIVATE);
        File snapshot = new File(ctx.getFilesDir(), "snap/assets");
        snapshot.mkdirs();
        Files.writeString(new File(snapshot, "version.txt").toPath(), "2.0.0");

        NativeVersion.setPreviousVersion(ctx, "1.0");
        web.edit().putString("serverBasePath", snapshot.getParent()).commit();
        VersionUpdateCheck.resetIfNeeded(ctx);
        assertEquals(snapshot.getParent(), web.getString("serverBasePath", null));

        Files.writeString(new File(snapshot, "version.txt").toPath(), "1.0.0");
        VersionUpdateCheck.resetIfNeeded(ctx);
        assertEquals("checked once per native version", snapshot.getParent(), web.getString("serverBasePath", null));

        NativeVersion.setPreviousVersion(ctx, "1.0");
        VersionUpdateCheck.resetIfNeeded(ctx);
        assertNull("a bundle no newer than the shipped one is reset", web.getString("serverBasePath", null));
    }

    @Test
    public void aTopicPushInTheBackgroundIsKeptForItsPlugin() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityStatus.isForeground = false;
        TopicMessagingService.route(ctx, "/topics/CLUB_CONFIG_UPDATE", Collections.singletonMap("club", "004"));
        Set<String> kept = PreferenceManager.getDefaultSharedPreferences(ctx).getStringSet("PREFERENCE_CLUB_CONFIG", null);
        assertEquals(Collections.singleton("{\"club\":\"004\"}"), kept);
        assertNull(PreferenceManager.getDefaultSharedPreferences(ctx).getStringSet("PREFERENCE_NOTIFICATION", null));
    }
}
