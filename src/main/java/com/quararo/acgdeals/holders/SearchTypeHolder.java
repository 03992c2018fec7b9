package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.api.views.TextView;

/**
 * This is the card used for each item shown on the ListView of all possible search types for the search bar.
 * It contains one element on its layout and the methods than allows to attach the UI elements
 * per item such as text to each row.
 *
 */
public class SearchTypeHolder extends RecyclerView.ViewHolder {

	/**
	 * Represents a search type shown in the title text view.
	 */
	public TextView title;

	/**
	 * Constructor used to initialize the layout elements and provide support for add events
	 * attached to each element of the list.
	 *
	 * @param itemView parent of all elements for the card.
	 */
	public SearchTypeHolder(View itemView) {
		// The single title view is resolved once per holder.
		super(itemView);
		// A layout without a title id leaves this field null, and binding text to it would then
		// fail.
		title = (TextView) itemView.findViewById(R.id.title);
	}
}
