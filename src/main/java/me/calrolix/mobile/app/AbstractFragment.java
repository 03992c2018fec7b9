package me.calrolix.mobile.app;

import android.support.v4.app.Fragment;
import android.view.View;

import me.calrolix.mobile.sdk.model.CalrolixException;

/**
 * Base fragment used in flow
 */
abstract class AbstractFragment extends Fragment {

    /** Used by child Fragments to show an error in a dialog.  */
    protected void showErrorDialog(View aView, CalrolixException aError) {
        // The runnable reads the fragment manager when it runs on the UI thread, not when it is
        // posted.
        aView.post(new ErrorDialogRunner(aError));
    }

    /**
     * A {@link Runnable} implementation that is initialized with a
     * {@link CalrolixException}, which is then displayed by starting
     * the {@link ErrorDialog}.
     */
    private class ErrorDialogRunner implements Runnable {

        private CalrolixException mError;

        public ErrorDialogRunner(CalrolixException aError) {
            mError = aError;
        }

        @Override
        public void run() {
            ErrorDialog.newInstance(mError).show(getFragmentManager());
        }
    }

}
