/*
 * Dialog fragment showing a message with either a spinner or a determinate bar. Each factory goes
 * through newInstance(), giving every instance the same layout and TAG, which is what hide()
 * searches for. The message is resolved from the arguments when the dialog attaches. In
 * determinate mode the dialog registers on the app bus while resumed and applies each
 * ProgressEvent to its bar.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import me.calrolix.mobile.R;

/**
 * Define Fragment that represents a {@link android.app.ProgressDialog}
 */
public class ProgressDialog extends CalrolixDialog {

    public static final String TAG = ProgressDialog.class.getSimpleName();

    /**
     * Not kept in the arguments, so a recreated dialog returns to indeterminate. setIndeterminate
     * must be called before onCreateView and onResume, where the mode is read.
     */
    private boolean mIndeterminate = true;

    public static ProgressDialog show(final FragmentManager aMgr, final int aMessageId) {
        final ProgressDialog progress = newInstance(aMessageId);
        progress.show(aMgr);
        return progress;
    }

    /**
     * Argument keys are prefixed with the class's canonical name so they don't clash with other
     * keys in the bundle.
     */
    private static final String ARG_MESSAGE_ID = ProgressDialog.class.getCanonicalName().concat(".MESSAGE_ID");
    private static final String ARG_MESSAGE = ProgressDialog.class.getCanonicalName().concat(".MESSAGE");
    private String mMessage;
    private ProgressBar mProgressBar;

    public static ProgressDialog newInstance(final int aMessageId) {
        final ProgressDialog progress = newInstance();
        // Relies on newInstance() leaving an arguments bundle on the dialog.
        progress.getArguments().putInt(ARG_MESSAGE_ID, aMessageId);
        return progress;
    }

    public static ProgressDialog newInstance(final String aMessage) {
        final ProgressDialog progress = newInstance();
        progress.getArguments().putString(ARG_MESSAGE, aMessage);
        return progress;
    }

    public static ProgressDialog newInstance() {
        final ProgressDialog progress = new ProgressDialog();
        progress.setContentView(R.layout.ss_dialog_progress).setTag(TAG);
        return progress;
    }

    /**
     * Dismisses the dialog found under TAG. dismissAllowingStateLoss lets this run even after the
     * activity has saved its state. A null manager does nothing.
     */
    public static void hide(final FragmentManager aMgr) {
        if (aMgr != null) {
            final Fragment dialog = aMgr.findFragmentByTag(TAG);
            if (dialog != null && dialog instanceof ProgressDialog) {
                ((ProgressDialog)dialog).dismissAllowingStateLoss();
            }
        }
    }

    public ProgressDialog setIndeterminate(final boolean aBool) {
        mIndeterminate = aBool;
        return this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Message priority is: explicit string, then string resource id, then the default loading
        // text. It is resolved here because getString needs the fragment attached.
        if (getArguments() != null) {
            final Bundle args = getArguments();
            if (args.containsKey(ARG_MESSAGE)) {
                mMessage = args.getString(ARG_MESSAGE);
            } else if (args.containsKey(ARG_MESSAGE_ID)) {
                mMessage = getString(args.getInt(ARG_MESSAGE_ID));
            } else {
                mMessage = getString(R.string.ss_loading_text);
            }
        } else {
            mMessage = getString(R.string.ss_loading_text);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View progress = super.onCreateView(inflater, container, savedInstanceState);

        // The shared dialog layout's positive button is hidden; a progress dialog has no button.
        progress.findViewById(R.id.dialog_button_positive).setVisibility(View.GONE);

        final TextView message = (TextView) progress.findViewById(R.id.progress_message);
        message.setText(mMessage);

        // Exactly one of the two bars stays visible. mProgressBar is set only in determinate mode,
        // and onProgressEvent checks it.
        if (mIndeterminate) {
            progress.findViewById(R.id.progress_determinate).setVisibility(View.GONE);
        } else {
            progress.findViewById(R.id.progress_indeterminate).setVisibility(View.GONE);
            mProgressBar = (ProgressBar)progress.findViewById(R.id.progress_determinate);
        }
        return progress;
    }

    @Subscribe
    public void onProgressEvent(final ProgressEvent aEvent) {
        // Events are ignored in indeterminate mode or before the bar exists.
        if (!mIndeterminate) {
            if (mProgressBar != null) {
                aEvent.applyProgress(mProgressBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIndeterminate) {
            // Registers only in determinate mode. onPause still unregisters every time, so the
            // catch below covers the indeterminate case.
            CalrolixManager.getInstance().getBus().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            CalrolixManager.getInstance().getBus().unregister(this);
        } catch (IllegalArgumentException e) {
            // Not registered with the bus
        }
    }

    /**
     * Bus event carrying progress as a fraction of the bar's maximum.
     */
    public static class ProgressEvent {

        float mProgress;

        public void applyProgress(final ProgressBar aProgressBar) {
            final float max = aProgressBar.getMax();
            // Scaled and truncated: 0.257 with a max of 100 gives 25.7, set as 25.
            aProgressBar.setProgress((int) (mProgress * max));
        }
    }
}
