package com.zendania.erstest.ers.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.webservice.ResultCode;

/**
 * The roadside screen's error dialogs; one shows at a time.
 */
public final class DialogUtils2 {
    public static final int CODE_LOCATION = 55;
    public static final int CODE_NETWORK = 100;
    public static final int CODE_NO_SERVICE = 402;
    public static final int CODE_TIMEOUT = 403;
    public static final int CODE_SERVER = 404;

    private static Dialog dialog;
    private static int lastResultCode;

    private DialogUtils2() {
    }

    /**
     * Shows the error for the given code. The category is the kind of error (0 location, 1 network,
     * 5 service); the message, when given, replaces the code's own text.
     */
    public static void showError(Context context, int category, int code, DialogInterface.OnClickListener onOk,
                         String message) {
        dismissDialog();
        if (message == null) {
            message = context.getString(messageFor(code), code);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.ers_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    /** Shows the last web-service error, when the screen is on. */
    public static void showLastError(Context context, boolean show) {
        if (show) {
            showError(context, 5, lastResultCode, null, context.getString(R.string.ers_error_code,
                    ResultCode.fromInt(lastResultCode).getDescription()));
        }
    }

    /** Remembers the result code of the last failed request. */
    public static void setLastResultCode(int resultCode) {
        lastResultCode = resultCode;
    }

    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the screen that showed it is gone, and its window with it
        }
        dialog = null;
    }

    private static int messageFor(int code) {
        switch (code) {
            case CODE_LOCATION:
                return R.string.ers_error_location;
            case CODE_NETWORK:
                return R.string.ers_error_network;
            case CODE_NO_SERVICE:
                return R.string.ers_error_no_service;
            case CODE_TIMEOUT:
                return R.string.ers_error_timeout;
            default:
                return R.string.ers_error_server;
        }
    }
}
