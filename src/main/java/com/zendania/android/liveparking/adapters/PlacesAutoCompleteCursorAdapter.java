package com.zendania.android.liveparking.adapters;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.TextView;

import com.zendania.android.lib.utils.location.PlaceSuggestionsContentProvider;
import com.zendania.android.liveparking.R;

import java.text.Normalizer;
import java.util.Locale;

/**
 * A custom CursorAdapter to provide suggestions in an auto-complete field.
 * This class handles the fetching and displaying of auto-complete suggestions.
 * It uses a ContentResolver to query a PlaceSuggestionsContentProvider for the data.
 */
public class PlacesAutoCompleteCursorAdapter extends CursorAdapter implements Filterable
{
    /**
     * Written in runQueryOnBackgroundThread and read in bindView, so highlighting uses the text
     * that produced the current cursor.
     */
    private String mConstraint = ""; // stores current search constraint for highlighting.
    ContentResolver mContent; // ContentResolver to interact with the custom ContentProvider.

    /**
     * Constructor for PlacesAutoCompleteCursorAdapter.
     *
     * @param context The current context.
     * @param c       The cursor from which to get the data.
     * @param flags   Flags used to determine the behavior of the adapter; may be any combination of FLAG_AUTO_REQUERY and FLAG_REGISTER_CONTENT_OBSERVER.
     */
    public PlacesAutoCompleteCursorAdapter(Context context, Cursor c, int flags)
    {
        super(context, c, flags);
        mContent = context.getContentResolver();
    }

    // Inflate a new view and setup the view holder.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View convertView = LayoutInflater.from(context).inflate(R.layout.lp_places_autocomplete_item, parent, false);
        PlacesItemViewHolder placesItemViewHolder = new PlacesItemViewHolder();
        placesItemViewHolder.textView1 = (TextView) convertView.findViewById(android.R.id.text1);
        placesItemViewHolder.textView2 = (TextView) convertView.findViewById(android.R.id.text2);

        // Set text color to black
        placesItemViewHolder.textView1.setTextColor(Color.BLACK);
        placesItemViewHolder.textView2.setTextColor(Color.BLACK);

        convertView.setTag(placesItemViewHolder);
        return convertView;
    }

    /**
     * Get the custom FilterQueryProvider for interacting with the underlying data source.
     * Its runQuery() method queries the ContentProvider.
     *
     * @return A custom FilterQueryProvider.
     */
    @Override
    public FilterQueryProvider getFilterQueryProvider()
    {
        return new FilterQueryProvider()
        {
            @Override
            public Cursor runQuery(CharSequence constraint)
            {
                // A null constraint becomes null selection args, so the provider gets no query
                // text.
                String[] args = null;
                if (constraint != null)
                {
                    args = new String[]{constraint.toString()};
                }
                return mContent.query(PlaceSuggestionsContentProvider.SUGGESTIONS_URI, null, null, args, null);
            }
        };
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        PlacesItemViewHolder holder = (PlacesItemViewHolder) view.getTag();

        // Get the suggestion text from the cursor
        String suggestionText = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));

        // Set the suggestion text and subtext to the views
        holder.textView1.setText(highlight(mConstraint, suggestionText));
        holder.textView2.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
    }

    @Override
    public String convertToString(Cursor cursor)
    {
        // This text is what the auto-complete field shows once a suggestion is picked.
        int numCol = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return cursor.getString(numCol);
    }

    /**
     * Stores the constraint for highlighting and runs the query through the FilterQueryProvider.
     *
     * @param constraint the text to filter with
     * @return the resulting cursor, or null if there is no FilterQueryProvider
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        // Stored before the query runs, so later binds highlight against this constraint.
        mConstraint = constraint.toString();
        return getFilterQueryProvider() != null ? getFilterQueryProvider().runQuery(constraint) : null;
    }

    /**
     * Stores views for each item in the suggestion list.
     */
    private class PlacesItemViewHolder
    {
        TextView textView1;
        TextView textView2;
    }

    /**
     * Highlights the matching text in a suggestion.
     * This static method highlights all occurrences of the search text in the candidate text.
     *
     * @param search The search text.
     * @param s      The text to search within.
     * @return A CharSequence with the matching text highlighted.
     */
    public static CharSequence highlight(String search, String s)
    {
        // an empty search matches everywhere and would never advance
        if (search.isEmpty())
        {
            return s;
        }

        // Matching ignores case and accents. s is decomposed (NFD) and stripped of combining
        // marks, e.g. "Café" becomes "cafe". The search is only lowercased, so an accented search
        // never matches.
        String lowerSearch = search.toLowerCase(Locale.ENGLISH);
        String novowel = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.ENGLISH);

        int i = novowel.indexOf(lowerSearch);
        if (i < 0)
        {
            return s;
        }
        else
        {
            Spannable spannable = new SpannableString(s);
            while (i >= 0)
            {
                // Offsets come from the normalized copy but are applied to s. Stripping marks or
                // lowercasing can change the length, so the span is clamped to s.length().
                int spanEnd = Math.min(i + search.length(), s.length());
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                        Math.min(i, s.length()),
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Once a match starts at or past the end of s, the clamped span is empty and the
                // loop would not advance.
                if (spanEnd <= i)
                {
                    break;
                }
                // Search resumes after the previous match, so matches never overlap: "aa" in
                // "aaaa" highlights 0–2 and 2–4.
                i = novowel.indexOf(lowerSearch, spanEnd);
            }
            return spannable;
        }
    }
}
