/*
 * Supports place search: a loader-callback base that queries the suggestions content provider with
 * the current query, and a check for whether a query has really changed.
 */
package com.zendania.android.heretothere.util;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendania.android.lib.utils.location.PlaceSuggestionsContentProvider;

import java.lang.ref.WeakReference;

public class SearchUtil {
    /**
     * Subclasses supply the finished and reset callbacks. The context is held weakly, so this
     * callback does not keep it alive.
     */
    public abstract static class SuggestionsLoader implements LoaderManager.LoaderCallbacks<Cursor> {
        private String searchQuery;
        private final WeakReference<Context> contextWeakReference;
        private final int loaderId;

        public SuggestionsLoader(Context context, int loaderId) {
            this.contextWeakReference = new WeakReference<>(context);
            this.loaderId = loaderId;
        }

        public void setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // A mismatched id or a collected context yields no loader. setSearchQuery must run
            // before the loader is created, because the query becomes its only selection argument.
            if (id == loaderId && contextWeakReference.get() != null) {
                return new CursorLoader(contextWeakReference.get(), PlaceSuggestionsContentProvider.SUGGESTIONS_URI, null, null,
                        new String[]{searchQuery}, null);
            }

            return null;
        }

    }

    /**
     * An empty newQuery counts as null. For example, old null and new "" give false, old "a" and
     * new "" give true, and old "a" and new "a" give false.
     */
    public static boolean isSearchQueryChanged(String oldQuery, String newQuery) {
        String searchQuery = !TextUtils.isEmpty(newQuery)
                ? newQuery
                : null;
        return (oldQuery == null && searchQuery != null) || (oldQuery != null && !oldQuery.equals(searchQuery));
    }
}
