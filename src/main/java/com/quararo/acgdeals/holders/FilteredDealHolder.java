package com.quararo.acgdeals.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quararo.acgdeals.R;
import com.quararo.api.views.TextView;

/**
 * Holder for one collapsed deal card. Every view is looked up once in the constructor, and any id
 * missing from the layout leaves its public field null.
 */
public class FilteredDealHolder extends RecyclerView.ViewHolder {

	/**
	 * Represents a banner image shown in the collapsed state of the saving card.
	 */
	public ImageView banner;

	/**
	 * Represents a gold flag shown over the banner in the collapsed state of the saving card if the saving
	 * is a deal of the week.
	 */
	public LinearLayout dealOfWeek;

	/**
	 * Flag container for a recommended deal. Like dealOfWeek, it is a LinearLayout rather than a
	 * single image.
	 */
	public LinearLayout recommendedDeal;

	/**
	 * Flag container for a featured deal, looked up under featured_deal_flag.
	 */
	public LinearLayout featuredDeal;

	/**
	 * Represents the deal's title.
	 */
	public TextView title;

	/**
	 * Represents the partner's title below the deal's title shown in the collapsed state of the saving card.
	 */
	public TextView partner;

	/**
	 * Represents the favorite image at the right of the store front and below the expiration date.
	 */
	public ImageView favorite;

	/**
	 * Represents the store front text used as a label to indicate if valids for any store with this official store
	 * front.
	 */
	public TextView storeFront;

	/**
	 * Represents the expiration date shown on the collapsed card, to the right of the partner's name below the
	 * saving title.
	 */
	public TextView expiration;

	/**
	 * Represents the image shown on the banner of the collapsed card, if the deal is a fire or hot deal.
	 */
	public ImageView hotDealFlag;

	/**
	 * Represents the image shown on the collapsed card, if the deal is an AAA dollar, and takes his place based on
	 * the status of the hot deal option.
	 */
	public ImageView aaaDollarsFlag;

	/**
	 * Constructor used to initialize the layout elements and provide support for add events
	 * attached to each element of the list.
	 *
	 * @param itemView parent of all elements for the card.
	 */
	public FilteredDealHolder(View itemView) {
		super(itemView);
		// Each field is matched to its own id, so renaming a layout id requires changing the
		// lookup here.
		this.banner = (ImageView) itemView.findViewById(R.id.banner);
		this.dealOfWeek = (LinearLayout) itemView.findViewById(R.id.deal_of_week_flag);
		this.featuredDeal = (LinearLayout) itemView.findViewById(R.id.featured_deal_flag);
		this.recommendedDeal = (LinearLayout) itemView.findViewById(R.id.recommended_deal_flag);
		this.title = (TextView) itemView.findViewById(R.id.title);
		this.partner = (TextView) itemView.findViewById(R.id.partner);
		this.favorite = (ImageView) itemView.findViewById(R.id.favorite);
		this.storeFront = (TextView) itemView.findViewById(R.id.store_front);
		this.expiration = (TextView) itemView.findViewById(R.id.expiration);
		this.hotDealFlag = (ImageView) itemView.findViewById(R.id.hot_deal);
		this.aaaDollarsFlag = (ImageView) itemView.findViewById(R.id.aaa_dollars_flag);
	}
}
