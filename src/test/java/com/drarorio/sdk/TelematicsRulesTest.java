package com.drarorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.BatteryManager;

import com.drarorio.sdk.enums.FloBatteryPauseStatus;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.enums.FloPreferenceKey;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.interfaces.FloJourneyLoggingApi;
import com.drarorio.sdk.interfaces.FloPowerApi;
import com.drarorio.sdk.interfaces.FloTelematics;
import com.drarorio.sdk.interfaces.FloUserApi;
import com.drarorio.util.PermissionChecker;
import com.f.core.broadcastReceivers.WakeUpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.zip.ZipFile;

/** The rules the SDK's jobs rest on: start-up checks, pause and battery, preferences, heartbeat, restart, logs. */
@RunWith(RobolectricTestRunner.class)
public class TelematicsRulesTest {

    interface Call {
        void run() throws Exception;
    }

    private static FloErrorCode errorOf(Call call) throws Exception {
        try {
            call.run();
        } catch (FloException e) {
            return e.getError();
        }
        fail("no FloException");
        return null;
    }

    @Before
    public void setUp() throws Exception {
        Flo.prepare();
        Flo.keyResolved();
    }

    @After
    public void tearDown() {
        Flo.stop();
    }

    @Test
    public void startupNeedsPermissionsAndAKey() throws Exception {
        assertEquals(FloErrorCode.INVALID_PARAMETER, errorOf(() -> FloTelematics.startup("", Flo.app(), new Flo.Result())));
        shadowOf(Flo.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(FloErrorCode.SERVICE_PERMISSIONS_NOT_GRANTED,
                errorOf(() -> FloTelematics.startup(Flo.API_KEY, Flo.app(), new Flo.Result())));
        assertEquals(FloErrorCode.SERVICE_NOT_READY, errorOf(FloJourneyLoggingApi::startLogging));
    }

    @Test
    public void permissionCheckThatIgnoresBackgroundLocationPassesInTheBackgroundWithoutIt() {
        assertTrue(PermissionChecker.hasPermissions(Flo.app(), false, true));
    }

    private static void battery(int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
        Flo.app().sendStickyBroadcast(battery);
    }

    @Test
    public void userAndBatteryPausesStopLogging() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD);

        FloPowerApi.pauseTelematics(60_000);
        Flo.stop();
        Flo.startup(Flo.API_KEY); // the governor keeps the pause across a restart
        assertEquals(60_000, FloPowerApi.getPauseDuration());
        assertEquals(FloLoggingState.PAUSED, FloJourneyLoggingApi.getCurrentJourneyLoggingState());
        assertEquals(FloErrorCode.USER_PAUSED, errorOf(FloJourneyLoggingApi::startLogging));
        FloPowerApi.resumeTelematics();
        assertEquals(FloErrorCode.NOT_PAUSED, errorOf(FloPowerApi::resumeTelematics));

        assertEquals(FloErrorCode.RESUME_THRESHOLD_INVALID, errorOf(() -> FloPowerApi.setBatteryThresholds(30, 20)));
        FloPowerApi.setBatteryThresholds(15, 20);
        battery(10);
        assertEquals(FloBatteryPauseStatus.BATTERY, FloPowerApi.getBatteryPauseStatus());
        assertEquals(FloErrorCode.BATTERY_BELOW_THRESHOLD, errorOf(FloJourneyLoggingApi::startLogging));
        battery(18);
        assertEquals(FloBatteryPauseStatus.BATTERY, FloPowerApi.getBatteryPauseStatus());
        assertEquals(FloErrorCode.BATTERY_PAUSED, errorOf(FloPowerApi::resumeTelematics));
        battery(25);
        assertEquals(FloBatteryPauseStatus.NONE, FloPowerApi.getBatteryPauseStatus());
    }

    @Test
    public void preferencesHeartbeatAndLogExport() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD);

        assertEquals(false, FloUserApi.getPreference(FloPreferenceKey.VERBOSE_LOGGING));
        FloUserApi.setPreference(FloPreferenceKey.VERBOSE_LOGGING, true);
        assertEquals(true, FloUserApi.getPreference(FloPreferenceKey.VERBOSE_LOGGING));

        FloUserApi.registerForHeartBeat("push-token");
        Flo.await(() -> WakeUpManager.isRegistered("heartbeat"));

        File zip = new File(Flo.app().getCacheDir(), "logs.zip");
        FloTelematics.writeLogZip(Flo.app(), zip.getPath());
        try (ZipFile z = new ZipFile(zip)) {
            assertTrue(z.size() > 0);
        }
    }

    @Test
    public void aLoggedInUsersServiceRestartsAfterABoot() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD);
        Flo.stop();
        while (shadowOf(Flo.app()).getNextStartedService() != null) {
            // drain
        }

        new FloBroadcastReceiver().onReceive(Flo.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(Flo.app()).getNextStartedService();
        assertEquals(FloService.class.getName(), started.getComponent().getClassName());
    }
}
