package com.jalrazo.android.discounts.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps a postal code field in the form the zip fragments validate: Canadian postal codes
 * ("A1A 1A1") in capitals; US ZIP codes pass unchanged.
 */
public class PostalCodeTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String upper = text.toUpperCase(Locale.US);
        if (!upper.equals(text)) {
            s.replace(0, s.length(), upper);
        }
    }
}
