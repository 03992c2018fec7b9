package com.norvavo.android.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvavo.android.ui.animation.PulseAnimation;

/**
 * The login error line: shown with a pulse, or without one when a saved state is restored.
 */
public class LoginErrorBox extends TextView {
    public LoginErrorBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError(int textId) {
        showErrorWithoutAnimation(textId);
        new PulseAnimation().shakeView(this);
    }

    public void showErrorWithoutAnimation(int textId) {
        setText(textId);
        setVisibility(VISIBLE);
    }
}
