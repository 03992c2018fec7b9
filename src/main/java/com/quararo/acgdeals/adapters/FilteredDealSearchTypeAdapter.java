/*
 * Lists search types by their toString text and marks one row as selected.
 */
package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.view.View;

import com.quararo.acgdeals.holders.SearchTypeHolder;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.api.adapters.CollectionAdapter;

import java.util.List;

public class FilteredDealSearchTypeAdapter extends CollectionAdapter<SearchType, SearchTypeHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected until setSelected
     * is called.
     */
    private int selected;

    public FilteredDealSearchTypeAdapter(Context context, List<SearchType> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected SearchTypeHolder newHolderInstance(View view) {
        return new SearchTypeHolder(view);
    }

    @Override
    protected void bindHolder(SearchTypeHolder holder, SearchType searchType, int position) {
        holder.title.setText(searchType.toString());
        holder.title.setSelected(selected == position);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so that the old selection is cleared and the new one is marked.
        notifyDataSetChanged();
    }
}
