package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quararo.acgdeals.models.Destination;

import java.util.List;

/**
 * Drop-down rows of the vacations destination picker; each row shows Destination.toString().
 */
public class DestinationListAdapter extends ArrayAdapter<Destination> {

    public DestinationListAdapter(Context context, int layoutId, int textViewId, List<Destination> destinations) {
        super(context, layoutId, textViewId, destinations);
        setDropDownViewResource(layoutId);
    }
}
