package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;

/**
 * This is the card used for each Favorite Partner shown on the ListView of Settings.
 * It contains one element on its layout and the methods than allows to attach the UI elements
 * per item such as images and text to each row.
 *
 */
public class FavoritePartner extends RecyclerView.ViewHolder {

	/**
	 * Represents a partner image shown in the favorite saving providers list.
	 */
	public ImageView partnerImage;

	/**
	 * Represents a favorite action image shown in the favorite saving providers list.
	 */
	public ImageView actionFavorite;

	/**
	 * Constructor used to initialize the layout elements and provide support for add events
	 * attached to each element of the list.
	 *
	 * @param itemView parent of all elements for the card.
	 */
	public FavoritePartner(View itemView) {
		// Both images are resolved once here rather than on each bind.
		super(itemView);
		// A layout without partnerImage or action_favorite leaves the matching field null.
		partnerImage = (ImageView) itemView.findViewById(R.id.partnerImage);
		actionFavorite = (ImageView) itemView.findViewById(R.id.action_favorite);
	}
}
