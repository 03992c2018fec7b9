package com.zendania.erstest.ers.map;

import android.database.MatrixCursor;

/**
 * Receives the place search's results and writes them as rows (_id, address_line_1,
 * address_line_2) into the provider's cursor.
 */
public class SearchResultHandler {
    private final PlaceProvider provider;
    private final MatrixCursor cursor;

    public SearchResultHandler(PlaceProvider provider, MatrixCursor cursor) {
        this.provider = provider;
        this.cursor = cursor;
    }

    public void onResult(String placeId, CharSequence line1, CharSequence line2) {
        cursor.addRow(new Object[]{cursor.getCount(), String.valueOf(line1), String.valueOf(line2)});
        cursor.setNotificationUri(provider.getContext() == null ? null : provider.getContext().getContentResolver(),
                ERSPlaceProvider.SEARCH_URI);
    }
}
