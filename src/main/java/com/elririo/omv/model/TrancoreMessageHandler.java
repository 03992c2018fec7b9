/*
 * Carries out the native action that one message from the web UI asks for, using the Context as
 * the hosting ICSWebViewActivity for screen work. handleTrancoreMessage switches on the message
 * type and hands off to a helper that reads only the fields of the held message that this type
 * needs: redirect URL, form data, user and token fields, base64 PDF data or wallet requests.
 * Results go back to the page through NativeToJSController, and lasting choices go into the
 * ApplicationStateImpl singleton. Several paths cast the context to ICSWebViewActivity, so the
 * handler must be built with that activity.
 */
package com.elririo.omv.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.FileProvider;

import com.elririo.omv.gpay.GpayComponent;
import com.elririo.omv.gpay.GpayController;
import com.elririo.omv.spay.SpayComponent;
import com.elririo.omv.spay.SpayController;
import com.elririo.omv.support.FingerprintLoginUtils;
import com.elririo.omv.support.StoreFingerprintTokenTask;
import com.elririo.omv.view.ICSWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class TrancoreMessageHandler
{
    /**
     * Set by the constructor and read directly by the helpers below instead of being passed to
     * them.
     */
    TrancoreMessage message;
    private Context mContext;
    /**
     * Only the ordinal of a selection is stored by the prompt helpers below, so reordering these
     * constants changes the meaning of values already saved.
     */
    public enum FingerprintUserSelection {INVALID_OPTION, ENROLLED_FINGERPRINT_AUTH, NOT_NOW, DONT_SHOW_AGAIN, FINGERPRINT_AUTH_DISABLED}


    // Saves the branding logo
    private void saveBrandingLogo() {
        ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);
        appState.setBrandingLogo(message.brandingLogo);
    }

    public TrancoreMessageHandler(Context context, TrancoreMessage message) {
        this.mContext = context;
        this.message = message;
    }

    public void handleTrancoreMessage() {

        // A null messageType makes this switch throw NullPointerException. Types with no case
        // here, such as OMV_TEXT_MESSAGE or OMV_GET_USERID_TOKEN, do nothing, as do the empty
        // cases below.
        switch(message.messageType) {
            case OMV_TIMEOUT:
                ((ICSWebViewActivity)mContext).terminate();
                break;
            case OMV_EXTERNAL_LINK:

                launchExternalLink(message.redirectUrl);
                break;

            case OMV_EXTERNAL_LINK_POST:
                launchExternalLinkWithFormData(message.redirectUrl);
                break;

            case OMV_EXTERNAL_LINK_SSO:
                launchExternalLinkWithSSO(message.redirectUrl);
                break;

            case OMV_UI_LOADED:

                ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);

                // A null userid keeps whatever id was stored before.
                if (message.userid != null)
                    appState.setLoggedInUserId(message.userid);

                ((ICSWebViewActivity)mContext).hideProgressBar();

                /* send the current device info to the web UI */
                NativeToJSController.sendDeviceInfo(mContext);

                // Both wallet controllers refresh their status on every UI load, through their
                // shared Companion instances.
                SpayController.Companion.getInstance(mContext)
                        .initSpayStatus(SpayComponent.INSTANCE.getSpayStatusRepository(mContext),
                                SpayComponent.INSTANCE.getSpayWalletRepository(mContext),
                                false
                        );
                GpayController.Companion.getInstance(mContext)
                        .initGpayStatus(GpayComponent.INSTANCE.getGpayStatusRepository(mContext),
                                GpayComponent.INSTANCE.gpayWalletInfoRepository(mContext)
                        );

                // falls through to also save the branding logo

                case OMV_BRANDING_LINK:
                saveBrandingLogo();
                break;

            case OMV_ENABLE_FINGERPRINT:
                enableFingerprint();
                break;

            case OMV_DISABLE_FINGERPRINT:

                disableTouchID();
                break;

            case OMV_LOGIN_WITH_FINGERPRINT:
                ((ICSWebViewActivity)mContext).showFingerPrintPrompt();
                break;

            case OMV_AUTH_BIOMETRIC_ON_DISABLE:
                NativeToJSController.sendBiometricAuthResult(mContext);
                break;

            case OMV_EXPIRED_MOBILE_APP:
                goToPlayStore();
                break;

            case OMV_BIOMETRIC_STATUS:
                NativeToJSController.sendBioMetricInfo(mContext);
                break;

               case OMV_REENROLL_TOKEN:
                // Sets the auto-enroll flag, which registerTouchID clears again after a successful
                // token store.
                setAutoEnrollFingerprintAuthentication((true));
                break;

            case OMV_BIOMETRIC_REMIND_LATER:
                biometricRemindLater();
                break;

            case OMV_BIOMETRIC_NOT_SHOW_AGAIN:
                biometricDontShowAgain();
                break;

            case OMV_BIOMETRIC_DEVICE_SETTINGS:
                goToDeviceSettings();
                break;

            case OMV_PDF_DOWNLOAD:
                showPDF();
                break;

            case OMV_GET_PARTNER_INFO:
                sendPartnerInfo();
                break;

            case OMV_LAUNCH_PAYPAL:
                launchPaypal(message.redirectUrl);
                break;

            case OMV_SPAY_ADD_CARD:
                Log.d("Launch Request", "OMV_SPAY_ADD_CARD");
                // Unlike the other Spay cases, this builds a fresh SpayController instead of using
                // the Companion instance.
                SpayController spayController = new SpayController(mContext);
                spayController.addCard(SpayComponent.INSTANCE.addCardToSpayRepository(mContext),
                        message.spayAddCardRequest);
                break;

            case OMV_SPAY_CHECK_ADDED_STATUS:
                break;

            case OMV_GPAY_ADD_CARD:
                break;

            case OMV_GPAY_CHECK_ADDED_STATUS:

                // With no request attached, no token status is checked.
                if (message.gpayGetPushProvisioningInfoRequest != null) {
                    Log.i("Gpay registerDataChange","TrancoreMessageHandler");
                    Log.d("GPay token status", String.valueOf(message.gpayGetPushProvisioningInfoRequest));
                    GpayController.Companion.getInstance(mContext)
                            .checkTokenStatus(
                                    GpayComponent.INSTANCE.getTokenStatusRepository(mContext),
                                    message.gpayGetPushProvisioningInfoRequest);
                }

                break;

            case OMV_NATIVE_SPAY_ACTIVATE:
                SpayController.Companion.getInstance(mContext)
                        .activateSpay(
                                SpayComponent.INSTANCE.getSpayActivateRepository(mContext)
                        );
                break;


        }
    }

    private void launchExternalLink(String extLink) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(extLink));

        // If no app handles the URL, startActivity throws ActivityNotFoundException.
        mContext.startActivity(i);
    }

    private void goToPlayStore() {

        String appPackageName = mContext.getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
        String url = "market://details?id=" + appPackageName;

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(i);
    }

    private void setAutoEnrollFingerprintAuthentication(Boolean state) {
        ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);
        appState.setAutoEnrollFingerprintAuthentication(state);
    }

    private void launchExternalLinkWithFormData(String extLink) {

        try {
            String postData = "coId=" + URLEncoder.encode(message.formData.getString("coId"), "UTF-8")
                    + "&authURL=" + URLEncoder.encode(message.formData.getString("authURL"), "UTF-8")
                    + "&pingURL=" + URLEncoder.encode(message.formData.getString("pingURL"), "UTF-8")
                    + "&logoutURL=" + URLEncoder.encode(message.formData.getString("logoutURL"), "UTF-8")
                    + "&sessionExpiredURL=" + URLEncoder.encode(message.formData.getString("sessionExpiredURL"), "UTF-8");

            ((ICSWebViewActivity)mContext).showRewardsWebViewWithPostData(extLink, postData);

        } catch (Exception e) {
            // Any failure while reading formData or encoding it ends here, and then no web view is
            // opened.
            e.printStackTrace();
        }
    }

    private void launchExternalLinkWithSSO(String extLink) {
        ((ICSWebViewActivity)mContext).showRewardsWebView(extLink);
    }


    /* Registers the fingerprint token when a fingerprint reader is available */
    public void enableFingerprint()  {

        // Without a reader nothing is stored, and the page gets no device-info update.
        if (FingerprintLoginUtils.isFingerPrintReaderAvailable(mContext))
        {
            registerTouchID(message.userid,
                    message.authenticatedDeviceToken,
                    message.tokenExpDate,
                    message.userDeviceToken);
        }

    }

    public void disableTouchID() {
        //Disable fingerprint auth in the app.
        FingerprintLoginUtils.disableFingerprintAuth(mContext);
    }

    public void registerTouchID(String userId, String fingerPrintLoginToken, final String tokenExpDate, String userDeviceToken) {

        // A null or empty device token skips the remember-me record. The user id is stored only in
        // masked form.
        if (userDeviceToken != null && !userDeviceToken.isEmpty()) {
            RememberMe rememberMe = new RememberMe(FingerprintLoginUtils.generateMaskedUsername(userId), userDeviceToken);
            ApplicationStateImpl.getInstance(mContext).setRememberMe(rememberMe);
        }

        // Copied into a final local so that the anonymous callback can use it.
        final String userName = userId;

        // The task is given its context, callback and token before execute starts it.
        // onPostExecute then runs with the result.
        new StoreFingerprintTokenTask().setContext(mContext).setCallback(new StoreFingerprintTokenTask.StoreFingerprintTokenTaskCallback() {
            @Override
            public void onPostExecute(Boolean success) {

                // If success is false or null, no local state changes, but the page is still sent
                // device info so it can refresh.
                if (!Boolean.TRUE.equals(success)) {
                    NativeToJSController.sendDeviceInfo(mContext);
                    return;
                }

                // On success, fingerprint auth is enabled, then the expiry and user name are
                // saved, then the re-enroll flag is cleared. Device info is sent last, so the page
                // sees the new state.
                FingerprintLoginUtils.enableFingerprintAuthLocally();

                ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);
                appState.setTokenExpirationDate(tokenExpDate);
                appState.setUserName(userName);

                setAutoEnrollFingerprintAuthentication(false);

                NativeToJSController.sendDeviceInfo(mContext);
            }
        }).setFingerprintAuthToken(fingerPrintLoginToken).execute("");
    }

    private void goToDeviceSettings() {
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);

        mContext.startActivity(settingsIntent);
    }

    private void biometricRemindLater() {
        ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);

        // NOT_NOW is stored as ordinal 2, and the counter grows by one each time, for example from
        // 1 to 2.
        appState.setFingerprintPromptSelection(FingerprintUserSelection.NOT_NOW.ordinal());
        //Increment the prompt counter.
        appState.setFingerprintPromptCounter(appState.getFingerprintPromptCounter() + 1);
    }

    private void biometricDontShowAgain() {
        ApplicationStateImpl appState = ApplicationStateImpl.getInstance(mContext);

        // DONT_SHOW_AGAIN is stored as ordinal 3.
        appState.setFingerprintPromptSelection(FingerprintUserSelection.DONT_SHOW_AGAIN.ordinal());
        //Set Counter to 3 to avoid show prompt.
        appState.setFingerprintPromptCounter(3);
    }

    private void showPDF() {
        // Throws ClassCastException unless the handler was built with an ICSWebViewActivity.
        Context context = (ICSWebViewActivity) mContext;
        try {

            // Malformed base64 makes decode throw IllegalArgumentException.
            byte[] data = Base64.decode(message.pdfData, Base64.DEFAULT);
            File rootFolder = context.getExternalFilesDir(null);
            // The name is fixed, so each download replaces the previous PDF.
            File pdfFile = new File(rootFolder, "pdffile.pdf");
            try {
                // Delete the existing file so an old response is not displayed.
                if (pdfFile.exists()) {

                    pdfFile.delete();
                }
            } catch (Exception e) {

            }
            FileOutputStream fos = new FileOutputStream(pdfFile);       // opening the pdf file for writing
            try {
                fos.write(data);                                        // writing the decoded base 64 data to the pdf file
            } finally {
                fos.close();
            }

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the FileProvider registered for this app, and the file's
            // folder must be among its shared paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            // Lets the receiving viewer read the content URI without any storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void sendPartnerInfo() {
        NativeToJSController.sendPartnerInfo(mContext);
    }

    void launchPaypal(final String redirectUrl) {

        String omniUrl = redirectUrl + "&redirect_uri=" + ApplicationStateImpl.getInstance(mContext).getHostUrlScheme(mContext);
        Log.d("onemobile2 redirect:", omniUrl);

        CustomTabsServiceConnection mConnection = new CustomTabsServiceConnection() {

            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {

                // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.

                CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
                // setFlags replaces the flags set by the builder before CLEAR_TOP is added.
                // NO_HISTORY keeps the tab out of the back stack.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Warming up the browser before launch lets the page start loading sooner.
                customTabsClient.warmup(0L);
                customTabsIntent.launchUrl(mContext, Uri.parse(omniUrl));
                // Unbinds once the URL is launched, so each connection serves exactly one launch.
                mContext.unbindService(this);
                }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        String packageName = "com.android.chrome";

        // Binds only to the package named just above. If that package can't be bound, the call
        // returns false and nothing is launched.
        CustomTabsClient.bindCustomTabsService(mContext, packageName, mConnection);


    }


}
