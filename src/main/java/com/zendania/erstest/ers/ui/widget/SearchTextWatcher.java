package com.zendania.erstest.ers.ui.widget;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;

import com.zendania.erstest.ers.map.ERSPlaceProvider;

/**
 * Typing in the address field asks the address-suggestions provider (off the main thread) and
 * shows its rows under the field.
 */
public class SearchTextWatcher implements TextWatcher {
    private static final int MIN_LENGTH = 3;
    private final AddressSearchView searchView;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SearchTextWatcher(AddressSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString();
        if (query.trim().length() < MIN_LENGTH || !searchView.editText.hasFocus()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = searchView.getContext().getContentResolver()
                        .query(ERSPlaceProvider.SEARCH_URI, null, null, new String[]{query}, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(query, cursor);
                    }
                });
            }
        }).start();
    }

    private void show(String query, Cursor cursor) {
        if (cursor == null || !query.equals(searchView.getQuery().toString())) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(searchView.getContext(),
                android.R.layout.simple_list_item_2, cursor,
                new String[]{"address_line_1", "address_line_2"},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        searchView.setSuggestionsAdapter(adapter);
        searchView.getSearchViewTextView().showDropDown();
    }
}
