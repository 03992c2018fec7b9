package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;
import com.quararo.api.views.TextView;

/**
 * This is the card used for each Destination shown on the ListView of Vacations.
 * It contains one element on its layout and the methods than allows to attach the UI elements
 * per item such as images and text to each row.
 *
 */
public class DestinationHolder extends RecyclerView.ViewHolder {

	/**
	 * Represents a destination title shown in the destinations list.
	 */
	public TextView title;

	/**
	 * Title and icon use the parentTitle and action_expand ids, the same ones CategoryParent looks
	 * up.
	 */
	public ImageView action;

	/**
	 * Constructor used to initialize the layout elements and provide support for add events
	 * attached to each element of the list.
	 *
	 * @param itemView parent of all elements for the card.
	 */
	public DestinationHolder(View itemView) {
		// Views are looked up once per holder. A layout lacking these ids leaves the fields null.
		super(itemView);
		title = (TextView) itemView.findViewById(R.id.parentTitle);
		action = (ImageView) itemView.findViewById(R.id.action_expand);
	}
}
