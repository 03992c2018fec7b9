package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.view.View;

import com.quararo.acgdeals.holders.DestinationHolder;
import com.quararo.acgdeals.models.Destination;
import com.quararo.api.adapters.CollectionAdapter;

import java.util.List;

/**
 * Shows each destination's name in a list row.
 */
public class DestinationAdapter extends CollectionAdapter<Destination, DestinationHolder> {
    /**
     * Default constructor for this object
     *
     * @param context    Pass a valid @link Context object, the recommended value is the foregrounding activity
     * @param dataSource The data source for this adapter
     * @param layoutId   The layout that represents this view
     */
    public DestinationAdapter(Context context, List<Destination> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected DestinationHolder newHolderInstance(View rowView) {
        return new DestinationHolder(rowView);
    }

    @Override
    protected void bindHolder(DestinationHolder holder, Destination item, int position) {
        // Trims surrounding whitespace for display. A null destinationName would throw here.
        holder.title.setText(item.destinationName.trim());
    }
}
