/*
 * A SearchView that restyles its inner text field and icons, fills the field with addresses
 * formatted by AddressFormatter, and keeps the last query so it can be put back later. The
 * autoFillEnabled flag links setControlQuery with resolveAddressText: after a control query, the
 * next resolve with a non-empty field leaves the text alone and turns auto-fill back on. A back
 * press on an empty field goes to a BackButtonListener rather than to the keyboard.
 */
package com.zendania.erstest.ers.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.support.v7.widget.SearchView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.util.AddressFormatter;
import com.zendania.erstest.ers.util.BackButtonListener;
import com.zendania.erstest.ers.util.ViewLookup;

public class AddressSearchView extends SearchView implements TextView.OnEditorActionListener {

    /**
     * Looked up by the component name held in a string resource; stays null if initSearchView
     * throws before assigning it, which is why setQuery checks it.
     */
    private SearchView.SearchAutoComplete searchAutoComplete;

    /**
     * Left null when the id lookup gives no positive id or initialization fails; restoreQuery and
     * dispatchKeyEventPreIme check for this.
     */
    EditText editText;
    ImageView magnifierIcon;
    ImageView closeButton;

    /**
     * Last non-null text passed through setQuery, written back by restoreQuery; text set through
     * setSearchText does not update it.
     */
    private String lastQuery;

    /**
     * Cleared by setControlQuery and set again by either resolve method when the field is not
     * empty.
     */
    private boolean autoFillEnabled = true;

    private BackButtonListener backButtonListener;

    /**
     * Passes null attributes to the two-argument constructor, which runs initSearchView.
     */
    public AddressSearchView(Context context) {
        this(context, null);
    }

    public AddressSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSearchView();
    }

    public AddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchView();
    }

    public SearchView.SearchAutoComplete getSearchViewTextView() {
        return searchAutoComplete;
    }

    /**
     * Any exception is caught and logged, so the view is still built but may lack the custom font,
     * listeners or icon changes made after the failing step.
     */
    private void initSearchView() {
        try {
            searchAutoComplete = (SearchAutoComplete) ViewLookup.findChildByName(this,
                    getContext().getString(R.string.ers_search_view_component_name));

            int searchEditTextId = ViewLookup.findChildIdByName(this,
                    getContext().getString(R.string.ers_search_view_component_name));
            // Only a positive id counts as found; otherwise editText stays null and no font or
            // listeners are attached.
            if (searchEditTextId > 0) {
                editText = (EditText) searchAutoComplete.findViewById(searchEditTextId);
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), getContext()
                        .getResources().getString(R.string.ers_lato_regular_font_directory));
                editText.setTypeface(tf);
                // The dimension is in pixels; convert it back to a density-independent size
                editText.setTextSize(getContext().getResources().
                        getDimension(R.dimen.ers_search_view_text_size)
                        / this.getResources().getDisplayMetrics().density);
                editText.setOnEditorActionListener(this);
                editText.setOnFocusChangeListener(createFocusListener());
                editText.addTextChangedListener(createTextWatcher());
            }
            // The close button gets a transparent image and is disabled, so it is neither visible
            // nor able to clear the text.
            closeButton = (ImageView) findViewById(R.id.search_close_btn);
            if (closeButton != null) {
                closeButton.setImageResource(android.R.color.transparent);
                closeButton.setEnabled(false);
            }
            magnifierIcon = (ImageView) findViewById(R.id.search_mag_icon);
            if (magnifierIcon != null) {
                // The magnifier shows the location drawable and carries the Integer tag 1, which
                // other code can read back through getTag.
                magnifierIcon.setImageResource(R.drawable.ers_search_location_button);
                magnifierIcon.setTag(Integer.valueOf(1));
            }
        } catch (Exception e) {
            Log.e("AddressSearchView", "Unable to get reference to search TextView for SearchView", e);
        }
    }

    private TextWatcher createTextWatcher() {
        return new SearchTextWatcher(this);
    }

    /**
     * Returns the exact string shown, so callers can store the same text the user sees.
     */
    public String setAddressQuery(Address address, boolean submit) {
        String displayedText = formatAddress(address);
        setQuery(displayedText, submit);
        return displayedText;
    }

    @Override
    public void setQuery(CharSequence query, boolean submit) {
        super.setQuery(query, submit);
        // Remembers the text for restoreQuery; a null query leaves the previous value in place.
        if (query != null)
            lastQuery = query.toString();
        // Moves the cursor to the start of the new text.
        if (searchAutoComplete != null)
            searchAutoComplete.setSelection(0);
    }

    public void setControlQuery(CharSequence query) {
        setQuery(query, false);
        // Must run after setQuery: setQuery does not touch the flag, so this keeps the control
        // text from being replaced by the next resolveAddressText call.
        autoFillEnabled = false;
    }

    /**
     * Overwrites the field only if it is empty or auto-fill is on; otherwise it turns auto-fill
     * back on and just returns the formatted text. Example: after setControlQuery("Home"), the
     * first call returns the address string but keeps "Home", and the second call replaces it.
     */
    public String resolveAddressText(Address address) {
        String result;
        if (editText.getText().toString().isEmpty() || autoFillEnabled) {
            result = setAddressQuery(address, false);
        } else {
            autoFillEnabled = true;
            result = formatAddress(address);
        }
        return result;
    }

    /**
     * Unlike resolveAddressText, this ignores the flag and keeps any non-empty text, but still
     * turns auto-fill back on.
     */
    public String resolveAddressTextAlt(Address address) {
        String result;
        if (editText.getText().toString().isEmpty()) {
            result = setAddressQuery(address, false);
        } else {
            autoFillEnabled = true;
            result = formatAddress(address);
        }
        return result;
    }

    public void setSearchText(String text) {
        // Clears first, so a null text leaves the field empty rather than holding old text.
        searchAutoComplete.setText("");
        requestFocus();
        if (text != null) {
            searchAutoComplete.setText(text);
        }
    }

    public String formatAddress(Address address) {
        return AddressFormatter.format(address, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action is reported as handled, so the keyboard action key triggers nothing
        // further here.
        return true;
    }

    private OnFocusChangeListener createFocusListener() {
        OnFocusChangeListener listener = new SearchFocusListener(this);
        return listener;
    }

    public void restoreQuery() {
        if (editText != null)
            editText.setText(lastQuery);
        // Drops focus after restoring so the field stops taking input.
        this.clearFocus();
    }

    public void setBackButtonListener(BackButtonListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A back press on an empty field is handed to the listener instead of the keyboard
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (editText != null && editText.getText().toString().equals("")) {
                // Acts only on the first key-down, not on repeats or the key-up, so a held back
                // key calls the listener once; all other cases fall through to the default
                // handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0
                        && backButtonListener != null) {
                    backButtonListener.onBackPressed();
                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

}
