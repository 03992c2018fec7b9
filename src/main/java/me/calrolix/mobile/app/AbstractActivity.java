package me.calrolix.mobile.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import me.calrolix.mobile.sdk.model.CalrolixException;

/**
 * Base activity used in flow
 */
abstract class AbstractActivity extends FragmentActivity {

    /** Used by child Activities to show an error in a dialog.  */
    protected void showErrorDialog(View aView, CalrolixException aError) {
        // Posting defers the dialog to the view's message queue. It is then shown on the UI thread
        // after the current work, even when this is called from a background callback.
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
            ErrorDialog.newInstance(mError).show(getSupportFragmentManager());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate and before any view is inflated, so every
        // activity in the flow gets the wrapped context from the start.
        super.attachBaseContext(new CalrolixContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each newly created activity registers itself as the manager's top activity.
        CalrolixManager.getInstance().setTopActivity(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The custom factory is tried first. A null result falls back to the framework's default
        // view creation.
        View v = CalrolixResources.createView(context, name, attrs);
        if (v == null) {
            v = super.onCreateView(name, context, attrs);
        }
        return v;
    }

}
