/*
 * Hosts child fragments under an optional global toolbar and turns bundle messages from those
 * fragments into phone calls to the global help number. Each call path first checks the CALL_PHONE
 * runtime permission. When the permission is missing, the path stores the number, its options and
 * a CallRequestType, then requests the permission. onRequestPermissionsResult reads that stored
 * state back to resume the same step. Confirmation and error dialogs use MaterialDialog, and the
 * back key can lead to closing the whole app.
 */
package rso2.aaa.com.rso2app.controller.map.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity.BaseParentContainerActivity;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;

public class BaseRSO2Activity extends BaseParentContainerActivity {

    /**
     * Number waiting for a call, kept so onRequestPermissionsResult can reuse it after the
     * permission prompt returns.
     */
    private String phoneCallUrl = null;

    /**
     * Tag of the fragment to notify from the error dialog. Only askLaunchCallActionError sets it,
     * and only the ERROR resume path reads it.
     */
    private String retryKey = null;
    /**
     * Stored together with retryKey; when the error dialog is reopened after a grant, this chooses
     * between the Dismiss and Retry neutral buttons.
     */
    private boolean shouldShowDismiss = false;

    @Override
    protected FrameLayout getChildFragmentContainer() {
        return (FrameLayout)findViewById(R.id.childFragmentContainer);
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        return (LinearLayout)findViewById(R.id.hostToolbarFragmentContainer);
    }

    /**
     * Returns the toolbar from the global context, or null when either the context or its toolbar
     * is absent.
     */
    @Override
    protected ContainedToolbarFragment loadHostToolbarFragment() {
        if (RSOGlobal.getRso2Context() != null && RSOGlobal.getRso2Context().getCustomToolbar() != null){
            return RSOGlobal.getRso2Context().getCustomToolbar();
        }else {
            return null;
        }
    }

    @Override
    public void onMenuClicked(int buttonNumber) {

    }

    @Override
    public void onButtonClicked(int buttonNumber) {

    }

    /**
     * Finishes only this activity. launchCallAction calls it after starting a call when its flag
     * is true.
     */
    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onNotify(String message) {

    }

    /**
     * Returns true only for bundles carrying KEY_CALL_AAA. The KEY_CALL_AAA_NOW path starts a call
     * but still returns false. Missing keys read as false, so a null bundle or one with neither
     * flag does nothing. For example, KEY_CALL_AAA=true with KEY_CALL_AAA_ERROR=false shows the
     * plain confirm dialog and returns true.
     */
    @Override
    public boolean onDataBundleMessage(Bundle data) {
        boolean consumed = false;
        if (data != null && data.getBoolean("KEY_CALL_AAA")) //pop up dialog asking to call aaa
        {
            if (data.getBoolean("KEY_CALL_AAA_ERROR")) //pop up error dialog asking to call aaa
            {
                // The callback tag becomes retryKey, naming the fragment that receives retry,
                // dismiss or error notices from the dialog.
                showCallAAADialogError(data.getString("KEY_FRAG_ACTIVITY_CALLBACK_TAG"), data.getBoolean("KEY_CALL_AAA_ERROR_SHOW_DISMISS"));
            } else //general call aaa dialog
            {
                showCallAAADialog();
            }
            consumed = true;

        } else if (data != null && data.getBoolean("KEY_CALL_AAA_NOW")) //skip the dialog and call aaa immediately
        {
            launchCallActionNow(RSOGlobal.getAaaHelpNumber());
        }
        return consumed;
    }

    private void showCallAAADialog() {
        askLaunchCallAction(RSOGlobal.getAaaHelpNumber());
    }

    private void showCallAAADialogError(String retryKey, boolean showDismiss) {
        askLaunchCallActionError(RSOGlobal.getAaaHelpNumber(), retryKey, showDismiss);
    }

    /**
     * Both branches store the number, key and flag. Without permission, type ERROR makes the
     * result handler reopen this error dialog once the permission is granted.
     */
    protected void askLaunchCallActionError(String phoneNumber, String retryKey, boolean showDismiss)
    {
        if (!PermissionsUtil.hasPhoneCallPermissions(BaseRSO2Activity.this)) {
            callRequestType = CallRequestType.ERROR;
            phoneCallUrl = phoneNumber;
            this.retryKey = retryKey;
            this.shouldShowDismiss = showDismiss;
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = phoneNumber;
            this.retryKey = retryKey;
            this.shouldShowDismiss = showDismiss;
            showAskLaunchCallActionError(phoneCallUrl, retryKey, showDismiss);
        }
    }

    /**
     * Asks before calling. Without permission, type NORMAL makes the result handler show the
     * confirm dialog after a grant instead of dialing at once.
     */
    protected void askLaunchCallAction(String phoneNumber)
    {
        if (!PermissionsUtil.hasPhoneCallPermissions(BaseRSO2Activity.this)) {
            phoneCallUrl = phoneNumber;

            callRequestType = CallRequestType.NORMAL;
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = phoneNumber;
            showAskLaunchCallAction(phoneCallUrl);
        }

    }

    /**
     * Dials without a confirm dialog. After a grant, the NOW case calls this method again, and
     * with the permission now held it takes the else branch and calls.
     */
    protected void launchCallActionNow(String phoneNumber)
    {
        if (!PermissionsUtil.hasPhoneCallPermissions(BaseRSO2Activity.this)) {
            phoneCallUrl = phoneNumber;

            callRequestType = CallRequestType.NOW;
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = phoneNumber;
            launchCallAction(phoneCallUrl, false);
        }
    }

    /**
     * Read by the dialogs' Call buttons and by the NONE resume case. Only
     * launchCallActionAfterPermissionCheck assigns it, so it stays false until that method runs.
     */
    boolean shouldDismiss = false;
    /**
     * The flag is stored before the permission check so the value survives the permission round
     * trip and reaches launchCallAction from the NONE case.
     */
    protected void launchCallActionAfterPermissionCheck(String phoneNumber, boolean shouldDismiss) {
        this.shouldDismiss = shouldDismiss;
        if (!PermissionsUtil.hasPhoneCallPermissions(BaseRSO2Activity.this)) {
            phoneCallUrl = phoneNumber;

            callRequestType = CallRequestType.NONE;
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = phoneNumber;
                launchCallAction(phoneCallUrl, this.shouldDismiss);
        }
    }

    /**
     * Builds one of two dialogs. With an empty tag it shows a single Call button, and back closes
     * the app. With a tag it adds a Retry or Dismiss button and forwards outcomes to the fragment
     * found by that tag.
     */
    private void showAskLaunchCallActionError(final String phoneNumber, final String keyFragCallbackTag, final boolean showDismiss)
    {
        if (Strings.isEmpty(keyFragCallbackTag))
        {
            //pop up dialog
            new MaterialDialog.Builder(this)
                    .content(R.string.rso2_could_not_complete_request)
                    .cancelable(false)
                    .positiveText(R.string.rso2_call)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            logCallAAAError();
                            launchCallActionAfterPermissionCheck(phoneNumber, shouldDismiss);
                        }
                    })
                    .show().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            //set back pressed flag to true
                            try {
                                // commit() writes synchronously, so the back-pressed flag is
                                // stored before closeEntireAppNow runs. Any failure is printed and
                                // the app still closes.
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BaseRSO2Activity.this);
                                pref.edit().putBoolean("RSO_BACK_PRESSED", true).commit();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialogInterface.dismiss();
                            closeEntireAppNow();
                            break;
                    }
                    // Returns true for every key, so this dialog consumes all key events, not only
                    // back. Since the dialog is not cancelable, back is handled only here.
                    return true;
                }
            });
        }
        else {
            // Example: if showDismiss is true, the neutral button reads Dismiss and Call also
            // closes the dialog. If it is false, the button reads Retry and the dialog stays open
            // after Call.
            int neutralText = R.string.rso2_retry;
            if (showDismiss)
            {
                neutralText = R.string.rso2_dismiss;
            }
            //pop up dialog
            new MaterialDialog.Builder(this)
                    .content(R.string.rso2_could_not_complete_request)
                    .cancelable(false)
                    .positiveText(R.string.rso2_call)
                    .neutralText(neutralText)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The call is launched first, then the fragment is told
                            // KEY_CALL_AAA_ERROR. Errors from the fragment lookup or its handler
                            // are printed and ignored.
                            launchCallActionAfterPermissionCheck(phoneNumber, shouldDismiss);
                            try {
                                ContainedFragment containedFragment = findContainedFragment(keyFragCallbackTag);
                                if (containedFragment != null)
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("KEY_CALL_AAA_ERROR", true);
                                    containedFragment.onDataFromParent(bundle);
                                }

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            if (showDismiss)
                            {
                                dialog.dismiss();
                            }
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Dismiss mode closes the dialog and sends KEY_DISMISS. Retry mode
                            // leaves the dialog open and sends KEY_RETRY, so the fragment decides
                            // what to retry.
                            if (showDismiss)
                            {
                                dialog.dismiss();
                                try {
                                    ContainedFragment containedFragment = findContainedFragment(keyFragCallbackTag);
                                    if (containedFragment != null)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_DISMISS", true);
                                        containedFragment.onDataFromParent(bundle);
                                    }

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                            }
                            else {
                                try {
                                    ContainedFragment containedFragment = findContainedFragment(keyFragCallbackTag);
                                    if (containedFragment != null)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_RETRY", true);
                                        containedFragment.onDataFromParent(bundle);
                                    }

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    })
                    .show().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back only closes this dialog in dismiss mode. In retry mode it
                            // closes the whole app.
                            if (showDismiss)
                            {
                                dialogInterface.dismiss();
                            }
                            else {
                                closeEntireAppNow();
                            }
                            break;
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Sends the error tag event with the breakdown page label when this instance is a
     * BreakdownSelectorMapActivity; other subclasses log nothing.
     */
    private void logCallAAAError() {
        if (this instanceof BreakdownSelectorMapActivity)
        {
            RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOBreakdownLocationPageView", "RSOErrorCallAAA");
        }
        else if (this instanceof BreakdownSelectorMapActivity)
        {
            RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOServiceTrackerReceivedRequestPageView", "RSOErrorCallAAA");
        }
    }

    /**
     * The dialog text shows the global help number, while the Call button dials the phoneNumber
     * parameter. Being cancelable, it can be closed without calling.
     */
    private void showAskLaunchCallAction(final String phoneNumber)
    {
        //pop up dialog
        new MaterialDialog.Builder(this)
                .content(RSOGlobal.getAaaHelpNumber())
                .cancelable(true)
                .positiveText(R.string.rso2_call)
                .neutralText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        launchCallActionAfterPermissionCheck(phoneNumber, shouldDismiss);
                    }
                })
                .show();
    }

    /**
     * Records which entry point asked for the permission, so the result handler can resume that
     * same step.
     */
    private enum CallRequestType
    {
        NONE,
        NORMAL,
        ERROR,
        NOW
    }

    /**
     * Starts as NONE and is only overwritten on the no-permission branches. A grant therefore
     * resumes the last request that was still waiting.
     */
    private CallRequestType callRequestType = CallRequestType.NONE;
    protected void launchCallAction(String phoneNumber, boolean shouldShowDismiss)
    {
        // Checks CALL_PHONE directly and does nothing if it is not granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
        {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The regex keeps digits, '+' and a literal '|' and drops everything else. Example:
            // "+1 (555) 010-0000" becomes "tel:+15550100000".
            callIntent.setData(Uri.parse("tel:" + phoneNumber.replaceAll("[^0-9|\\+]", "")));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);

            // This parameter hides the field of the same name. The value passed in decides whether
            // this activity finishes once the dialer has started.
            if (shouldShowDismiss)
            {
                closeActivity();
            }
        }
    }

    @Override
    public void sendMessageBundleBroadcast(@NonNull String intentFilterString, @NonNull Bundle messageData) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The default label is written first but only matches other request codes; the phone-call
        // code is handled by its own case.
        switch (requestCode) {
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL: {
                if (PermissionsUtil.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.CALL_PHONE)) {
                    // Example: askLaunchCallAction without permission stored NORMAL, so granting
                    // reaches showAskLaunchCallAction and asks again before dialing.
                    switch (callRequestType) {
                        case NONE: {
                            launchCallAction(phoneCallUrl, shouldDismiss);
                        }
                            break;
                        case NORMAL: {
                            showAskLaunchCallAction(phoneCallUrl);
                        }
                            break;
                        case ERROR: {
                            showAskLaunchCallActionError(phoneCallUrl, retryKey, shouldShowDismiss);
                        }
                            break;
                        case NOW: {
                            launchCallActionNow(phoneCallUrl);
                        }
                            break;
                        default: {

                        }
                            break;
                    }
                } else {
                    // On denial only a notice is shown. The stored number and type stay until the
                    // next request overwrites them.
                    PermissionsUtil.notifyNoCallPermission(this);
                }
                // Returns without calling super for this request code.
                return;
            }
        }
    }

    /**
     * Closes the app only after the user confirms with OK. Cancel leaves everything as it is.
     */
    @Override
    protected void askCloseEntireApp() {
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(this);
        materialDialogBuilder.title(R.string.rso2_close_roadside_assistance_app)
                .content(R.string.rso2_are_you_sure_close_roadside_assistance_app)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        closeEntireAppNow();
                    }
                })
                .show();
    }

    /**
     * Back goes to super first. If super did not consume it and no child fragments remain,
     * closeEntireApp(true) runs and the key is consumed. Other keys return false without reaching
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean consumed = super.onKeyDown(keyCode, event);
            if (!consumed && !hasChildFragments()) {
                closeEntireApp(true);
                return true;
            }
            return consumed;
        }
        return false;
    }
}
