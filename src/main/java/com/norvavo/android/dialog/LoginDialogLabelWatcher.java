package com.norvavo.android.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norvavo.android.ui.MagicLabel;

/**
 * Fades a field's label in once the field has text (its hint is gone then) and out when it is
 * emptied.
 */
public class LoginDialogLabelWatcher implements TextWatcher {
    final MagicLabel label;

    public LoginDialogLabelWatcher(MagicLabel label) {
        this.label = label;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean visible = label.getVisibility() == View.VISIBLE;
        if (TextUtils.isEmpty(s) && visible) {
            label.hide();
        } else if (!TextUtils.isEmpty(s) && !visible) {
            label.show();
        }
    }
}
