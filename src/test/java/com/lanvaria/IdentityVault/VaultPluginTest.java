package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;
import com.jalrazo.android.discounts.MainActivity;

import app.run.CryptoPrompt;
import app.run.PluginCalls;
import app.run.Screens;
import app.stub.StubServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The vault through MainActivity's Cordova layer, as the web app calls VaultPlugin. */
@RunWith(RobolectricTestRunner.class)
public class VaultPluginTest {
    private static final String OK = "resolve \"\"";
    private static final String TRUE = "resolve \"true\"";
    private MainActivity main;

    @Before
    public void start() throws Exception {
        StubServer.start();
        main = (MainActivity) Screens.launch(null, null).get();
    }

    private String call(String action, String args) throws Exception {
        return PluginCalls.cordova(main.getBridge(), "VaultPlugin", action, args);
    }

    /** For listeners and the prompt, whose answers come later: every result the action sends. */
    private List<String> listen(String action, String args) throws Exception {
        Field h = Bridge.class.getDeclaredField("msgHandler");
        h.setAccessible(true);
        Field f = MessageHandler.class.getDeclaredField("cordovaPluginManager");
        f.setAccessible(true);
        List<String> results = new ArrayList<>();
        CallbackContext context = new CallbackContext("listen", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add((result.getStatus() == PluginResult.Status.OK.ordinal() ? "resolve " : "reject ") + result.getMessage());
            }
        };
        ((PluginManager) f.get(h.get(main.getBridge()))).getPlugin("VaultPlugin").execute(action, new JSONArray(args), context);
        return results;
    }

    /** requestBiometricPrompt: BiometricPromptActivity shows the device's prompt, which answers; its result goes back. */
    private List<String> prompt(String cfg, Runnable device) throws Exception {
        List<String> answer = listen("requestBiometricPrompt", "[" + cfg + "]");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<BiometricPromptActivity> prompt =
                Robolectric.buildActivity(BiometricPromptActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper();
        device.run();
        ShadowLooper.idleMainLooper();
        assertTrue(prompt.get().isFinishing());
        ShadowActivity shadowPrompt = shadowOf(prompt.get());
        shadowOf(main).receiveResult(started.intent, shadowPrompt.getResultCode(), shadowPrompt.getResultIntent());
        return answer;
    }

    @Test
    @Config(shadows = CryptoPrompt.class)
    public void biometricVaultOpensOnlyThroughASucceededPrompt() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        String cfg = "{\"key\":\"finger\",\"type\":\"DeviceSecurity\",\"deviceSecurityType\":\"Biometrics\"}";
        assertEquals(OK, call("setup", "[" + cfg + "]"));
        assertTrue(call("setValue", "[" + cfg + ",\"k\",\"v\"]").startsWith("reject"));
        List<String> unlocks = listen("onUnlock", "[" + cfg + "]");

        assertEquals("[" + OK + "]", prompt(cfg, () -> CryptoPrompt.success.run()).toString());
        assertEquals(OK, call("setValue", "[" + cfg + ",\"k\",\"v\"]"));
        assertEquals(1, unlocks.size());
        assertTrue(main.getSharedPreferences("iv:finger", Context.MODE_PRIVATE).contains("masterKey"));

        call("lock", "[" + cfg + "]");
        assertTrue(call("getValue", "[" + cfg + ",\"k\"]").startsWith("reject"));
        assertEquals("[" + OK + "]", prompt(cfg, () -> CryptoPrompt.success.run()).toString());
        assertEquals("resolve \"v\"", call("getValue", "[" + cfg + ",\"k\"]"));
    }

    @Test
    @Config(shadows = CryptoPrompt.class)
    public void aPromptTurnedWithTheDeviceStillAnswers() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        String cfg = "{\"key\":\"turn\",\"type\":\"DeviceSecurity\",\"deviceSecurityType\":\"Biometrics\"}";
        assertEquals(OK, call("setup", "[" + cfg + "]"));
        listen("onUnlock", "[" + cfg + "]");   // as the web app does first, which opens the vault
        List<String> answer = listen("requestBiometricPrompt", "[" + cfg + "]");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<BiometricPromptActivity> prompt =
                Robolectric.buildActivity(BiometricPromptActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper();
        prompt.recreate();   // the device turns while the prompt shows
        CryptoPrompt.success.run();
        ShadowLooper.idleMainLooper();
        assertTrue(prompt.get().isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(prompt.get()).getResultCode(), shadowOf(prompt.get()).getResultIntent());
        assertEquals("[" + OK + "]", answer.toString());
    }

    @Test
    public void secureStorageKeepsValuesEncryptedAndUnlocksWithoutPrompt() throws Exception {
        String cfg = "{\"key\":\"secure\",\"type\":\"SecureStorage\"}";
        assertEquals(OK, call("setup", "[" + cfg + "]"));
        assertEquals(TRUE, call("isEmpty", "[" + cfg + "]"));
        assertEquals(OK, call("setValue", "[" + cfg + ",\"token\",\"abc-123\"]"));
        assertEquals("resolve \"[\\\"token\\\"]\"", call("getKeys", "[" + cfg + "]"));
        assertEquals(OK, call("lock", "[" + cfg + "]"));
        assertEquals(TRUE, call("isLocked", "[" + cfg + "]"));
        assertEquals("resolve \"false\"", call("isEmpty", "[" + cfg + "]"));
        String stored = main.getSharedPreferences("iv:secure-SecureStorage[None]", Context.MODE_PRIVATE).getString("data", "");
        assertTrue(stored.startsWith("{\"data\""));
        assertFalse(stored.contains("abc-123"));

        assertEquals("resolve \"abc-123\"", call("getValue", "[" + cfg + ",\"token\"]"));
        assertEquals(OK, call("removeValue", "[" + cfg + ",\"token\"]"));
        assertEquals(TRUE, call("isEmpty", "[" + cfg + "]"));
        assertTrue(call("getValue", "[{\"type\":\"SecureStorage\"},\"token\"]").contains("missing the required 'key' property"));
    }

    @Test
    public void customPasscodeOpensOnlyWithItsPasscodeAndClearsAfterAFailure() throws Exception {
        String cfg = "{\"key\":\"pass\",\"type\":\"CustomPasscode\"}";
        call("setup", "[" + cfg + "]");
        assertTrue(call("setValue", "[" + cfg + ",\"pin\",\"42\"]").startsWith("reject {\"code\":4"));
        call("setCustomPasscode", "[" + cfg + ",\"1234\"]");
        assertEquals(OK, call("setValue", "[" + cfg + ",\"pin\",\"42\"]"));
        call("lock", "[" + cfg + "]");
        call("setCustomPasscode", "[" + cfg + ",\"1234\"]");
        assertEquals("resolve \"42\"", call("getValue", "[" + cfg + ",\"pin\"]"));

        call("lock", "[" + cfg + "]");
        call("setCustomPasscode", "[" + cfg + ",\"0000\"]");
        assertTrue(call("getValue", "[" + cfg + ",\"pin\"]").startsWith("reject {\"code\":3"));
        assertEquals(TRUE, call("isEmpty", "[" + cfg + "]"));
    }

    @Test
    public void inMemoryValuesGoWithTheLockAndTheListenerHearsIt() throws Exception {
        String cfg = "{\"key\":\"memory\",\"type\":\"InMemory\"}";
        call("setup", "[" + cfg + "]");
        call("setValue", "[" + cfg + ",\"k\",\"v\"]");
        assertEquals("resolve \"v\"", call("getValue", "[" + cfg + ",\"k\"]"));
        List<String> locks = listen("onLock", "[" + cfg + "]");

        call("lock", "[" + cfg + "]");

        assertEquals("[resolve \"{\\\"timeout\\\":false}\"]", locks.toString());
        assertEquals(TRUE, call("isEmpty", "[" + cfg + "]"));
        assertEquals(OK, call("getValue", "[" + cfg + ",\"k\"]"));
    }

    @Test
    public void deviceWithoutBiometricHardwareRefusesTheDeviceSecurityVault() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        String passcodeCfg = "{\"key\":\"lockscreen\",\"type\":\"DeviceSecurity\",\"deviceSecurityType\":\"SystemPasscode\",\"unlockVaultOnLoad\":true}";
        assertTrue(call("setup", "[" + passcodeCfg + "]").startsWith("reject {\"code\":5"));
        String cfg = "{\"key\":\"bio\",\"type\":\"DeviceSecurity\",\"deviceSecurityType\":\"Biometrics\",\"unlockVaultOnLoad\":true}";
        assertTrue(call("setup", "[" + cfg + "]").startsWith("reject {\"code\":6"));
        assertEquals(TRUE, call("isEmpty", "[" + cfg + "]"));
        assertTrue(call("setValue", "[" + cfg + ",\"k\",\"v\"]").startsWith("reject {\"code\":1"));

        // The device's prompt answers as hardware-less devices do.
        List<String> answer = prompt(cfg, () -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "No biometric hardware"));
        assertEquals(1, answer.size());
        assertTrue(answer.get(0), answer.get(0).startsWith("reject {\"code\":5"));
        assertEquals(TRUE, call("isLocked", "[" + cfg + "]"));
    }
}
