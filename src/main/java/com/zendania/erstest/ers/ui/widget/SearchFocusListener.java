package com.zendania.erstest.ers.ui.widget;

import android.view.View;

/**
 * When the address field loses focus with unsaved typing, the last set address comes back.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    private final AddressSearchView searchView;

    public SearchFocusListener(AddressSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && searchView.getSuggestionsAdapter() == null) {
            searchView.restoreQuery();
        }
    }
}
