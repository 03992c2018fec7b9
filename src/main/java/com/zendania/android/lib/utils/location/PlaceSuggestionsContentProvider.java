package com.zendania.android.lib.utils.location;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Place suggestions for the search boxes: the query text (first selection argument) is looked up
 * with the platform Geocoder; each address found is one row with its first line
 * (SUGGEST_COLUMN_TEXT_1) and the whole address (SUGGEST_COLUMN_INTENT_EXTRA_DATA), which a pick
 * looks up (live parking geocodes it and searches there).
 */
public class PlaceSuggestionsContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.zendania.android.lib.utils.location.PlaceSuggestionsContentProvider";
    public static final Uri SUGGESTIONS_URI = Uri.parse("content://" + AUTHORITY + "/suggestions");

    private static final int MAX_RESULTS = 5;
    private static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        if (TextUtils.isEmpty(query) || !Geocoder.isPresent()) {
            return cursor;
        }
        try {
            List<Address> addresses = new Geocoder(getContext(), Locale.getDefault()).getFromLocationName(query, MAX_RESULTS);
            int id = 0;
            for (Address address : addresses) {
                String first = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                StringBuilder whole = new StringBuilder(first == null ? "" : first);
                for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
                    whole.append(", ").append(address.getAddressLine(i));
                }
                cursor.addRow(new Object[]{id++, first, whole.toString()});
            }
        } catch (IOException e) {
            // no suggestions without the geocoding service
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
