/*
 * EditText whose maximum length follows a pattern string read from XML attributes. It also reads a
 * special character, "#" when unset, and an option to show the pattern as the hint. A
 * PatternTextWatcher is attached and given this field, and rawText is cleared on every setText and
 * returned by getRawText.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class PatternedEditText extends EditText {

    public PatternedEditText(Context context) {
        // No attributes are read here, so pattern and specialChar stay null until their setters
        // run.
        super(context);
    }

    public PatternedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ers_patterned_edit_text);
        pattern = a.getString(R.styleable.ers_patterned_edit_text_pattern);
        specialChar = a.getString(R.styleable.ers_patterned_edit_text_specialChar);
        if (specialChar == null) {
            specialChar = "#";
        }
        boolean showPatternAsHint = a.getBoolean(R.styleable.ers_patterned_edit_text_showPatternAsHint, false);
        a.recycle();

        // The pattern attribute is required here because its length becomes the input limit; a
        // 9-character pattern allows at most 9 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pattern.length())});

        if (showPatternAsHint) {
            setHint(pattern);
        }

        addTextChangedListener(new PatternTextWatcher(this));
    }

    String rawText = "";

    public PatternedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Cleared before super.setText, which runs the attached text watchers on the new text.
        rawText = "";
        super.setText(text, type);
    }

    public String getRawText() {
        return rawText;
    }

    String pattern;
    String specialChar;

    public String getSpecialChar() {
        return specialChar;
    }

    public void setSpecialChar(String specialChar) {
        this.specialChar = specialChar;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
        // Replaces every input filter with a single length limit matching the new pattern.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.pattern.length())});
    }

}
