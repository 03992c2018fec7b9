package com.elririo.omv;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elririo.omv.model.ApplicationStateImpl;
import com.elririo.omv.model.TokenContentProvider;
import com.elririo.omv.model.TrancoreMessageHandler.FingerprintUserSelection;
import com.elririo.omv.support.KeyStoreUtils;
import com.elririo.omv.support.LogUtils;
import com.elririo.omv.view.ICSLogViewActivity;
import com.elririo.omv.view.ICSRewardsActivity;
import com.elririo.omv.view.ICSWebViewActivity;
import com.elririo.omv.view.WebViewJavaScriptInterface;

import app.run.CryptoPrompt;
import app.run.Screens;
import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The card portal (ICSWebViewActivity): its page's OMV_* messages, posted through the "Android"
 * JavaScript interface as the page posts them, and the native messages the app sends back (all
 * written to the module's log).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPortalJobsTest {
    private ICSWebViewActivity portal;
    private WebViewJavaScriptInterface page;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void open() throws Exception {
        portal = (ICSWebViewActivity) Screens.launch(ICSWebViewActivity.class.getName(), "{\"partnerName\":\"Club Card\"}").get();
        page = (WebViewJavaScriptInterface) shadowOf((WebView) portal.findViewById(R.id.ics_webview)).getJavascriptInterface("Android");
    }

    private String post(String message) {
        page.postMessage(message);
        ShadowLooper.idleMainLooper();
        return LogUtils.getInstance(portal).readFile(portal);
    }

    @Test
    public void opensThePortalLoginPageOfTheStubServer() {
        assertEquals(StubServer.url() + "/cardportal/login",
                shadowOf((WebView) portal.findViewById(R.id.ics_webview)).getLastLoadedUrl());
    }

    /** Another site's address is not opened beside the app's interface: the portal opens its login page. */
    @Test
    public void anotherSitesUrlOpensThePortalLoginPage() throws Exception {
        ICSWebViewActivity other = (ICSWebViewActivity) Screens.launch(ICSWebViewActivity.class.getName(),
                "{\"partnerName\":\"Club Card\",\"url\":\"https://club.example/offers\"}").get();
        assertEquals(StubServer.url() + "/cardportal/login",
                shadowOf((WebView) other.findViewById(R.id.ics_webview)).getLastLoadedUrl());
    }

    @Test
    public void uiLoadedSendsDeviceInfoAndBothWalletsStatus() {
        String log = post("{\"type\":\"OMV_UI_LOADED\",\"userId\":\"u-42\"}");
        assertEquals(View.GONE, portal.findViewById(R.id.ics_progress).getVisibility());
        assertEquals("u-42", ApplicationStateImpl.getInstance(portal).getLoggedInUserId());
        assertTrue(log, log.contains("\"type\":\"OMV_NATIVE_DEVICE_INFO\""));
        assertTrue(log, log.contains("\"GooglePayPushProvisioningAvailable\":false,\"GooglePayErrorReason\":\"Google pay application not installed\""));
        assertTrue(log, log.contains("\"SamsungPayStatus\":\"SPAY_NOT_READY\",\"SamsungPayErrorReason\":\"ERROR_SETUP_NOT_COMPLETE\""));
    }

    @Test
    public void gpayCardStatusAsksTheWalletForEachToken() throws Exception {
        String log = post("{\"type\":\"OMV_GPAY_CHECK_ADDED_STATUS\",\"accountTokens\":[{\"tokenDeviceRefId\":\"t1\","
                + "\"tokenPANId\":\"p1\",\"tokenLast4\":\"1111\",\"accountLast4\":\"2222\"}]}");
        for (int i = 0; i < 100 && !log.contains("OMV_NATIVE_GPAY_ADDED_STATUS_INFO"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            log = LogUtils.getInstance(portal).readFile(portal);
        }
        assertTrue(log, log.contains("\"type\":\"OMV_NATIVE_GPAY_ADDED_STATUS_INFO\",\"provisioned\":false"));
    }

    @Test
    public void linksPdfAndExpiredAppOpenTheirScreens() {
        post("{\"type\":\"OMV_EXTERNAL_LINK_POST\",\"postURL\":\"" + StubServer.url() + "/cardportal/rewards\",\"formdata\":"
                + "{\"coId\":\"c1\",\"authURL\":\"a\",\"pingURL\":\"p\",\"logoutURL\":\"l\",\"sessionExpiredURL\":\"s\"}}");
        Intent rewards = shadowOf(portal).getNextStartedActivity();
        assertEquals(ICSRewardsActivity.class.getName(), rewards.getComponent().getClassName());
        assertEquals("coId=c1&authURL=a&pingURL=p&logoutURL=l&sessionExpiredURL=s", rewards.getStringExtra("postData"));

        post("{\"type\":\"OMV_PDF_DOWNLOAD\",\"pdfData\":\"JVBERi0xLjQK\"}");
        Intent pdf = shadowOf(portal).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getDataString(), pdf.getDataString().startsWith("content://com.jalrazo.android.discounts.provider/"));

        post("{\"type\":\"OMV_EXPIRED_MOBILE_APP\"}");
        assertEquals("market://details?id=com.jalrazo.android.discounts", shadowOf(portal).getNextStartedActivity().getDataString());
    }

    @Test
    public void biometricPromptChoicesAndDisable() {
        ApplicationStateImpl state = ApplicationStateImpl.getInstance(portal);
        post("{\"type\":\"OMV_BIOMETRIC_REMIND_LATER\"}");
        post("{\"type\":\"OMV_BIOMETRIC_REMIND_LATER\"}");
        assertEquals(2, state.getFingerprintPromptCounter());
        assertEquals(FingerprintUserSelection.NOT_NOW.ordinal(), state.getFingerprintPromptSelection());
        post("{\"type\":\"OMV_BIOMETRIC_NOT_SHOW_AGAIN\"}");
        assertEquals(3, state.getFingerprintPromptCounter());

        ContentValues token = new ContentValues();
        token.put("token", new byte[]{1, 2});
        portal.getContentResolver().insert(TokenContentProvider.getContentUri(), token);
        post("{\"type\":\"OMV_BIOMETRIC_DISABLE\"}");
        assertEquals(FingerprintUserSelection.FINGERPRINT_AUTH_DISABLED.ordinal(), state.getFingerprintPromptSelection());
        assertFalse(portal.getContentResolver().query(TokenContentProvider.getContentUri(), null, null, null, null).moveToFirst());
    }

    /** The page enrols the member's device token; a later biometric sign-in sends it back to the page. */
    @Test
    @Config(shadows = CryptoPrompt.class)
    public void biometricEnrolmentStoresTheTokenAndSignInSendsIt() {
        shadowOf(portal.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(portal.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(portal.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        post("{\"type\":\"OMV_BIOMETRIC_ENABLE\",\"Username\":\"member42\",\"DeviceToken\":\"dt-7781\",\"ExpirationDate\":\"2031-01-01\"}");
        waitFor(() -> "dt-7781".equals(KeyStoreUtils.getInstance().fetchToken(portal)));
        Cursor stored = portal.getContentResolver().query(TokenContentProvider.getContentUri(), null, null, null, null);
        assertTrue(stored.moveToFirst());
        assertFalse(Arrays.equals("dt-7781".getBytes(), stored.getBlob(stored.getColumnIndex("token")))); // kept encrypted

        post("{\"type\":\"OMV_LOGIN_BIOMETRIC\"}");
        CryptoPrompt.success.run(); // the member's finger on the device's prompt
        ShadowLooper.idleMainLooper();
        String log = LogUtils.getInstance(portal).readFile(portal);
        assertTrue(log, log.contains("\"type\":\"OMV_NATIVE_BIOMETRIC_LOGIN_INFO\",\"authenticated\":true,\"Username\":\"member42\","
                + "\"DeviceToken\":\"dt-7781\""));
    }

    /** The member cancels the biometric prompt: the page is told to sign in with the password. */
    @Test
    @Config(shadows = CryptoPrompt.class)
    public void cancelledBiometricSignInFallsBackToThePassword() {
        shadowOf(portal.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(portal.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(portal.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        post("{\"type\":\"OMV_LOGIN_BIOMETRIC\"}");
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED,
                "Authentication canceled by user");
        ShadowLooper.idleMainLooper();
        String log = LogUtils.getInstance(portal).readFile(portal);
        assertTrue(log, log.contains("\"type\":\"OMV_NATIVE_LOGIN_WITH_PASSWORD\""));
    }

    @Test
    public void logScreenShowsTheLog() {
        post("{\"type\":\"OMV_GET_PARTNER_INFO\"}");
        ICSLogViewActivity log = Robolectric.buildActivity(ICSLogViewActivity.class).setup().get();
        String text = ((TextView) log.findViewById(R.id.ics_log_text)).getText().toString();
        assertTrue(text, text.contains("\"type\":\"OMV_NATIVE_PARTNER_INFO\",\"partnerName\":\"Club Card\""));
    }
}
