/*
 * Fills a progress bar and its percentage label on a timer run by ProgressBarThread, then opens
 * ACGMapsActivity and finishes. The thread's listener updates views, and Android allows that only
 * on the main thread, which is why the thread is given a handler built on the main looper. On
 * failure an error dialog is shown and no navigation happens.
 */
package com.jalrazo.ccmframework.ui.account_screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.ProgressBarThread;
import com.jalrazo.ccmframework.ui.utils.ProgressBarView;

/**
 * Activity that shows a progress bar after an account is created
 */
public class LoadCreatedAccountActivity extends Activity
        implements ProgressBarView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_created_account);

        Handler uiHandler = new Handler(Looper.getMainLooper());

        final ProgressBar progressBar = (ProgressBar) findViewById(android.R.id.progress);
        final TextViewTF text = (TextViewTF) findViewById(R.id.create_load_progress_text);


        // Shows the bar empty until the first update arrives.
        progressBar.setProgress(0);
        // PerPercentageInMillis
        // 20 milliseconds * 100 percent = 2000 milliseconds, 2 seconds
        ProgressBarThread thread = new ProgressBarThread(uiHandler, new ProgressBarThread.Listener() {
            @Override
            public void onFinished() {
                // Launch the ACGMapsActivity
                Intent mapsScreenIntent = new Intent(LoadCreatedAccountActivity.this, ACGMapsActivity.class);
                startActivity(mapsScreenIntent);
                // Removes this loading screen, so pressing back from the maps screen does not show
                // it again.
                finish();
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Concatenating with "" turns the int into text; passing the bare int to setText
                // would be read as a string resource id.
                text.setText(progress + "");
                progressBar.setProgress(progress);
            }

            @Override
            public void onFailed() {
                DialogUtils.showGenericErrorDialog(LoadCreatedAccountActivity.this, "");
            }
        }, 0, 2000, 20, this);
        thread.start();
    }

    /**
     * Both ProgressBarView callbacks do nothing here; the activity is passed to the thread as that
     * view.
     */
    @Override
    public void onStoreDeviceInformation() {

    }

    @Override
    public void onGetContent() {

    }
}
