/*
 * Static helpers for fingerprint sign-in: a modal OK dialog, username masking, hardware and
 * enrolment checks through the framework FingerprintManager, and switching the stored sign-in
 * preference. Whether sign-in counts as enabled is decided by whether KeyStoreUtils can return a
 * non-empty token, not by the stored preference. The preference is saved as the ordinal of a
 * FingerprintUserSelection constant, so the order of that enum's constants determines the stored
 * values.
 */
package com.elririo.omv.support;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.elririo.omv.ElanApplication;
import com.elririo.omv.model.ApplicationStateImpl;
import com.elririo.omv.model.TokenContentProvider;
import com.elririo.omv.model.TrancoreMessageHandler.FingerprintUserSelection;

public abstract class FingerprintLoginUtils {

    /**
     * Shows a non-cancelable dialog with a single OK button.
     */
    public static void showDialog(Context context, String title,
                                  String message,
                                  DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .create()
                .show();
    }

    /**
     * Keeps at most the first four characters and appends "***": "alexander" becomes "alex***" and
     * "bob" becomes "bob***". A null username throws NullPointerException.
     */
    public static String generateMaskedUsername(String username) {
       return username.substring(0, username.length() > 4?4:username.length()) + "***";
    }

    /**
     * True only when permission is granted, a manager exists, hardware is present and a
     * fingerprint is enrolled. A null context gives false. The permission test comes first, so
     * without it the manager is never queried.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isFingerPrintReaderAvailable(Context context) {
        if (context == null) {
            return false;
        }

        FingerprintManager fingerPrintMgr = context.getSystemService(FingerprintManager.class);

        return (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED)
                && fingerPrintMgr != null
                && fingerPrintMgr.isHardwareDetected()
                && fingerPrintMgr.hasEnrolledFingerprints();

    }
    /**
     * Checks hardware only, not enrolment, and returns a boxed Boolean.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Boolean isTouchIDHardwareDetected(Context context) {
        if (context == null) {
            return false;
        }

        FingerprintManager fingerPrintMgr = context.getSystemService(FingerprintManager.class);

        if ( fingerPrintMgr != null
                && fingerPrintMgr.isHardwareDetected()) {
          return true;
        }

        return false;
    }


    /** Turns biometric sign-in off: the stored token goes and the choice is kept. */
    public static void disableFingerprintAuth(Context context) {
        ApplicationStateImpl.getInstance(ElanApplication.getInstance())
                .setFingerprintPromptSelection(FingerprintUserSelection.FINGERPRINT_AUTH_DISABLED.ordinal());
        // A null selection deletes every row the token provider exposes at that URI.
        context.getContentResolver().delete(TokenContentProvider.getContentUri(), null, null);
    }

    /** Records that the user enrolled in biometric sign-in (the token is stored by then). */
    public static void enableFingerprintAuthLocally() {
        ApplicationStateImpl.getInstance(ElanApplication.getInstance())
                .setFingerprintPromptSelection(FingerprintUserSelection.ENROLLED_FINGERPRINT_AUTH.ordinal());
    }

    /**
     * True only when fetchToken returns a non-empty string without throwing a RuntimeException.
     */
    public static boolean isTouchIDEnabled(Context context) {
        String token = null;
        try {
            token = KeyStoreUtils.getInstance().fetchToken(context);
        } catch (RuntimeException re) {
            return false;
        }

        if (token == null || (token != null && token.isEmpty())) {
            return false;
        } else {
            return true;
        }
    }
}
