/*
 * A full-window loading screen for the hybrid content, showing a progress bar on a 0–100 scale, a
 * message, and Reload and Cancel buttons. The owner sets a listener, feeds progress through
 * updateProgress, and switches between the normal and error states with showError and hideError.
 * Each state sets both the visibility of the button row and the message text, so the two always
 * match after either call.
 */
package com.jalrazo.android.discounts.hybrid;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;

public class HybridLoadingDialog extends Dialog {

    private TextView textMessage;
    private View layoutActionsButtons;
    private Button buttonReload;
    private Button buttonCancel;
    private ProgressBar mainProgressBar;

    /**
     * Optional callback target. Button clicks that happen before setActionsListener is called, or
     * after it is given null, do nothing.
     */
    private HybridLoadingDialogListener actionsListener;

    public interface HybridLoadingDialogListener {
        void onReloadClicked();

        void onCancelClicked();
    }

    /**
     * Uses the platform light theme instead of a dialog theme, so the dialog is laid out like a
     * full window. requestWindowFeature must run before setContentView, because the platform
     * rejects feature requests once content has been added.
     */
    HybridLoadingDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Light);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hybrid_loading);

        mainProgressBar = findViewById(R.id.main_progress_bar);
        // Progress is read as a percentage. For example, updateProgress(45) fills 45 of 100 units.
        // ProgressBar clamps values below 0 or above 100 to that range.
        mainProgressBar.setMax(100);
        textMessage = findViewById(R.id.text_message);
        layoutActionsButtons = findViewById(R.id.layout_action_buttons);

        buttonReload = findViewById(R.id.button_reload);
        buttonCancel = findViewById(R.id.button_cancel);

        buttonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionsListener != null) {
                    actionsListener.onReloadClicked();
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionsListener != null) {
                    actionsListener.onCancelClicked();
                }
            }
        });

        // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these flags come first. The null check
        // covers a dialog that has no window.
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

            // The enter and exit animations come from the HybridLoadingDialog style resource.
            // HybridUpdatingDialog uses the same style.
            window.getAttributes().windowAnimations = R.style.HybridLoadingDialog;
        }

    }

    void setActionsListener(HybridLoadingDialogListener listener) {
        this.actionsListener = listener;
    }

    /**
     * Shows the button row and the error text so the user can pick Reload or Cancel.
     */
    void showError() {
        layoutActionsButtons.setVisibility(View.VISIBLE);
        textMessage.setText(R.string.dialog_hybrid_message_loading_error);
    }

    /**
     * Hides the button row with GONE, so it takes no layout space, and restores the default
     * loading message.
     */
    void hideError() {
        layoutActionsButtons.setVisibility(View.GONE);
        textMessage.setText(R.string.dialog_hybrid_message);
    }

    void updateProgress(int progress) {
        mainProgressBar.setProgress(progress);
    }

}
