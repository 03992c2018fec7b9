package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;
import com.quararo.api.views.TextView;

/**
 * This is the card used for each Blocked Partner shown on the ListView of Settings.
 * It contains one element on its layout and the methods than allows to attach the UI elements
 * per item such as images and text to each row.
 *
 */
public class BlockedPartner extends RecyclerView.ViewHolder {

	/**
	 * Represents a partner image shown in the blocked saving providers list.
	 */
	public ImageView partnerImage;

	/**
	 * Text view for the partner's block state in this row.
	 */
	public  TextView blockStatus;


	/**
	 * Constructor used to initialize the layout elements and provide support for add events
	 * attached to each element of the list.
	 *
	 * @param itemView parent of all elements for the card.
	 */
	public BlockedPartner(View itemView) {
		super(itemView);
		// Views are looked up once per holder, so binding does not repeat findViewById. A layout
		// without these ids leaves the fields null.
		partnerImage = (ImageView) itemView.findViewById(R.id.partnerImage);
		blockStatus = (TextView) itemView.findViewById(R.id.blockStatus);
	}
}
