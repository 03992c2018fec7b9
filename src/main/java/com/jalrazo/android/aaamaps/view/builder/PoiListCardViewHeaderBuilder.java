/*
 * Builds the group header row of a POI list, with a category name, an optional icon and an
 * optional background. Setters chain before setUpView. A supplied convertView is reused; otherwise
 * the header layout is inflated and a CardViewHeaderHolder is stored as its tag.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.LatLng;

public class PoiListCardViewHeaderBuilder extends ViewBuilder {

	private String catName;
	private int catResIcon;

	private View convertView;
	private int backgroundResId;

	public PoiListCardViewHeaderBuilder(Context context, LatLng displayLatLng,
			String strTag, String catName, int catResIcon) {
		super(context, displayLatLng, displayLatLng, strTag);
		this.catName = catName;
		this.catResIcon = catResIcon;
	}

	public PoiListCardViewHeaderBuilder setConvertView(View convertView) {
		this.convertView = convertView;
		return this;
	}

	public PoiListCardViewHeaderBuilder setViewParent(ViewGroup parent) {
		// Sets the parent inherited from ViewBuilder, which inflation uses for layout params
		// without attaching the view.
		this.parent = parent;
		return this;
	}

	public PoiListCardViewHeaderBuilder setBackGroundColorResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
		return this;
	}

	@Override
	public View setUpView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CardViewHeaderHolder holder;
		if (convertView == null) {
			holder = new CardViewHeaderHolder();
			convertView = inflater.inflate(R.layout.poi_list_item_group_header,
					parent, false);

			holder.headerIcon = (ImageView) convertView
					.findViewById(R.id.imgCatIcon);
			holder.title = (TextView) convertView
					.findViewById(R.id.txtCatTitle);

			convertView.setTag(holder);

		} else {
			// A reused view must carry a CardViewHeaderHolder tag, or this cast throws
			// ClassCastException.
			holder = (CardViewHeaderHolder) convertView.getTag();
		}

		holder.title.setText(catName);

		// With 0, a reused view keeps whatever icon it showed before.
		if (catResIcon > 0) {
			holder.headerIcon.setImageResource(catResIcon);
			holder.headerIcon.setSelected(true);
		}

        /* Override the background with the provided backgroundResId */
        if (backgroundResId != 0) {
            // With 0, the layout's own background stays, and a reused view keeps any earlier
            // override.
            convertView.setBackgroundResource(backgroundResId);
        }

		return convertView;
	}

	class CardViewHeaderHolder {
		ImageView headerIcon;
		TextView title;

	}

}
