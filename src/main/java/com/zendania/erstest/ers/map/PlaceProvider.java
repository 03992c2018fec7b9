/*
 * A content provider that answers "search" queries with a three-column MatrixCursor. It returns
 * the cursor at once and lets PlaceSearch fill it through a SearchResultHandler. Subclasses change
 * the accepted authority by overriding createUriMatcher, which runs during construction. The other
 * provider operations return null or 0.
 */
package com.zendania.erstest.ers.map;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;

public class PlaceProvider extends ContentProvider {

    protected static final int SEARCH = 1;
    /**
     * Only SEARCH is handled in query. A DETAILS match or an unmatched URI falls through and
     * returns null.
     */
    protected static final int DETAILS = 3;
    protected UriMatcher uriMatcher = createUriMatcher();

    protected UriMatcher createUriMatcher() {
        UriMatcher m =  new UriMatcher(UriMatcher.NO_MATCH);
        m.addURI("com.zendania.cm.search.PlaceProvider", "search", SEARCH);
        m.addURI("com.zendania.cm.search.PlaceProvider", "details", DETAILS);
        return m;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String query, String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        switch (uriMatcher.match(uri))
        {
            case SEARCH: {
                MatrixCursor sc = new MatrixCursor(new String[] {"_id", "address_line_1", "address_line_2"});
                // Needs a non-empty selectionArgs array. A null first argument returns the empty
                // cursor without starting a search.
                if(selectionArgs[0] != null) {
                    // Results are filled into the cursor by the search callback
                    PlaceSearch.search(getContext(), new SearchResultHandler(this, sc), selectionArgs[0]);
                }
                c = sc;
            }
        }
        return c;
    }


    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
