/*
 * Builds and shows an AlertDialog whose title and button labels fall back to defaults when empty.
 * Button taps and dismissal go to an optional DialogListener, and a tap dismisses the dialog,
 * which also leads to onDismiss. Each button callback gets back the object the listener was built
 * with. Null is returned when no dialog is shown.
 */
package com.drateza.onemobile.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.drateza.onemobile.plugin.R;

/**
 * Utility class for pop up dialogs
 */
public abstract class DialogUtils {

    /**
     * Display a pop up dialog.
     * If the title or any of the button texts is empty, default ones are used instead
     * @param context context
     * @param title title
     * @param message message
     * @param positiveButtonText positive button text
     * @param negativeButtonText negative button text
     * @param dialogListener listener that will be executed when user tap on the buttons
     * @see DialogListener
     */
    public static AlertDialog showDialog(Activity context, String title, String message,
                                         String positiveButtonText, String negativeButtonText,
                                         final DialogListener dialogListener) {
        // Stays null if the activity is finishing at the check before show, so callers must handle
        // a null result.
        AlertDialog dialog = null;
        // A null or finishing activity gets no dialog at all, and its listener is never called.
        if (context == null || context.isFinishing()) {
            return null;
        }
        // TextUtils.isEmpty treats null and zero-length alike. The message has no default and is
        // passed through as given.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.onemobile_dialog_title);
        }
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButtonText = context.getString(android.R.string.ok);
        }
        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButtonText = context.getString(android.R.string.cancel);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // Dismissing here also fires the dismiss listener set below, so onDismiss
                        // is reached for button taps as well.
                        dialog.dismiss();

                        if (dialogListener != null) {
                            // The listener receives its own stored passThroughObject, the value
                            // given to its constructor, not anything taken from the dialog.
                            dialogListener.onPositiveButtonClicked(dialog, dialogListener.passThroughObject);
                        }
                    }
                }).setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (dialogListener != null) {
                            dialogListener.onCancelButtonClicked(dialog, dialogListener.passThroughObject);
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialogListener != null) {
                            dialogListener.onDismiss();
                        }
                    }
                });
        // Checked again right before showing. A finishing activity leaves dialog null.
        if (!context.isFinishing()) {
            dialog = builder.show();
        }
        return dialog;
    }

    /**
     * Only the positive handler must be implemented, while cancel and dismiss default to doing
     * nothing. passThroughObject is fixed at construction and handed to each button callback.
     */
    public abstract static class DialogListener {
        private Object passThroughObject;

        public DialogListener(Object passThroughObject) {
            this.passThroughObject = passThroughObject;
        }

        public abstract void onPositiveButtonClicked(DialogInterface dialog, Object passThroughObject);

        public void onCancelButtonClicked(DialogInterface dialog, Object passThroughObject) {}

        public void onDismiss() {}

    }

}
