/*
 * A full-window dialog showing only an indeterminate progress bar for the hybrid update step. It
 * has no methods for progress, errors or buttons, so the owner can only show and dismiss it. Its
 * window styling matches HybridLoadingDialog.
 */
package com.jalrazo.android.discounts.hybrid;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.jalrazo.android.discounts.R;

public class HybridUpdatingDialog extends Dialog {

    private ProgressBar mainProgressBar;

    HybridUpdatingDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Light);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hybrid_updating);

        mainProgressBar = findViewById(R.id.main_progress_bar);
        // Set to indeterminate because this dialog exposes no way to report progress.
        mainProgressBar.setIndeterminate(true);

        // These are the same status-bar flags, white status-bar colour and HybridLoadingDialog
        // animation style as the loading dialog, so switching between the two dialogs looks
        // seamless. The null check covers a dialog without a window.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(
                    ContextCompat
                            .getColor(context,
                                    android.R.color.white)
            );
            window.getAttributes().windowAnimations = R.style.HybridLoadingDialog;
        }
    }

}
