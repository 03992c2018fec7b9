package me.calrolix.mobile.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.CalrolixError;
import me.calrolix.mobile.sdk.model.CalrolixException;

/**
 * Dialog with a title and a message: a failed request's message from the service, or given texts.
 * OK closes it; a retry action adds a Retry button.
 */
public class ErrorDialog extends CalrolixDialog {

    public static final String TAG = ErrorDialog.class.getSimpleName();
    private static final String ARG_TITLE = ErrorDialog.class.getCanonicalName() + ".TITLE";
    private static final String ARG_TITLE_ID = ErrorDialog.class.getCanonicalName() + ".TITLE_ID";
    private static final String ARG_MESSAGE = ErrorDialog.class.getCanonicalName() + ".MESSAGE";
    private static final String ARG_MESSAGE_ID = ErrorDialog.class.getCanonicalName() + ".MESSAGE_ID";

    public static ErrorDialog newInstance() {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setContentView(R.layout.ss_dialog_error)
                .setPositiveText(R.string.ss_ok)
                .setPositiveShowArrow(false)
                .setTag(TAG);
        return dialog;
    }

    public static ErrorDialog newInstance(int aMessageId) {
        return newInstance().setMessageId(aMessageId);
    }

    public static ErrorDialog newInstance(int aTitleId, int aMessageId) {
        return newInstance(aMessageId).setTitleId(aTitleId);
    }

    /**
     * The service's display message; without one, a failed connection (no status) gets the
     * connection message and anything else the exception's own message.
     */
    public static ErrorDialog newInstance(CalrolixException aException) {
        ErrorDialog dialog = newInstance();
        CalrolixError error = aException.getCalrolixError();
        if (error != null && error.getDisplayMessage() != null) {
            dialog.setMessage(error.getDisplayMessage());
        } else if (aException.getStatusCode() == 0) {
            dialog.setMessageId(R.string.ss_error_conn_msg);
        } else {
            dialog.setMessage(aException.getMessage());
        }
        return dialog;
    }

    public ErrorDialog setTitle(String aTitle) {
        getArguments().putString(ARG_TITLE, aTitle);
        return this;
    }

    public ErrorDialog setTitleId(int aTitleId) {
        getArguments().putInt(ARG_TITLE_ID, aTitleId);
        return this;
    }

    public ErrorDialog setMessage(String aMessage) {
        getArguments().putString(ARG_MESSAGE, aMessage);
        return this;
    }

    public ErrorDialog setMessageId(int aMessageId) {
        getArguments().putInt(ARG_MESSAGE_ID, aMessageId);
        return this;
    }

    /** Adds a Retry button that runs aRetry. */
    public ErrorDialog setRetryAction(Runnable aRetry) {
        setNegativeButton(R.string.ss_retry, aRetry);
        setNegativeShowArrow(false);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        TextView title = (TextView) view.findViewById(R.id.error_title);
        if (args.containsKey(ARG_TITLE)) {
            title.setText(args.getString(ARG_TITLE));
        } else {
            title.setText(args.getInt(ARG_TITLE_ID, R.string.ss_error_title_default));
        }
        TextView message = (TextView) view.findViewById(R.id.error_message);
        if (args.containsKey(ARG_MESSAGE)) {
            message.setText(args.getString(ARG_MESSAGE));
        } else if (args.containsKey(ARG_MESSAGE_ID)) {
            message.setText(args.getInt(ARG_MESSAGE_ID));
        }
        return view;
    }
}
