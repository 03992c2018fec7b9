/*
 * AutoCompleteTextView that uses the lp_font family in normal style and changes the back key:
 * while the suggestion popup is open, a back press first hides the soft keyboard. Only when
 * nothing is hidden does the key reach the default handling.
 */
package com.zendania.android.liveparking.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.zendania.android.liveparking.R;

/**
 * {@link android.widget.AutoCompleteTextView} with a specific font type.
 */
public class PlacesAutoCompleteTextView extends AutoCompleteTextView {

    public PlacesAutoCompleteTextView(Context context) {
        super(context);
        setFont();
    }

    public PlacesAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public PlacesAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        final Typeface font = Typeface.create(getResources().getString(R.string.lp_font), Typeface.NORMAL);
        setTypeface(font, Typeface.NORMAL);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method does, so the keyboard can be closed
        // without the popup being dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If hideSoftInputFromWindow returns false, for example because the keyboard is
            // already hidden, the key falls through to the superclass.
            if (inputManager.hideSoftInputFromWindow(findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
