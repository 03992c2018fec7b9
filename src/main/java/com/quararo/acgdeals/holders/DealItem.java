package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;
import com.quararo.api.views.TextView;

/**
 * Row of the map's deal list: title, partner location, distance and the favorite toggle.
 */
public class DealItem extends RecyclerView.ViewHolder {

	public TextView title;

	public TextView distance;

	public TextView location;

	public ImageView favorite;

	public static DealItem newInstance(View itemView) {
		return new DealItem(itemView);
	}

	public DealItem(View itemView) {
		super(itemView);
		title = (TextView) itemView.findViewById(R.id.title);
		distance = (TextView) itemView.findViewById(R.id.distance);
		location = (TextView) itemView.findViewById(R.id.location);
		favorite = (ImageView) itemView.findViewById(R.id.favorite);
	}
}
