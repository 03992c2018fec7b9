package com.jalrazo.android.discounts.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for a membership number field; UtilModule provides a new one per injection.
 */
public class MembershipNumberTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
