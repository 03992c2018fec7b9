package com.zendania.erstest.ers.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the field in its pattern: the typed characters (rawText) fill the pattern's special
 * characters in turn, and the pattern's other characters are put in between.
 */
public class PatternTextWatcher implements TextWatcher {
    private final PatternedEditText editText;
    private boolean formatting;

    public PatternTextWatcher(PatternedEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || editText.pattern == null) {
            return;
        }
        String pattern = editText.pattern;
        String special = editText.specialChar;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (i >= pattern.length() || pattern.substring(i, i + 1).equals(special) || c != pattern.charAt(i)) {
                raw.append(c);
            }
        }
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length() && next < raw.length(); i++) {
            if (pattern.substring(i, i + 1).equals(special)) {
                formatted.append(raw.charAt(next++));
            } else {
                formatted.append(pattern.charAt(i));
            }
        }
        editText.rawText = raw.substring(0, next);
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
