/*
 * Builds one list-row card for a map point of interest and binds its data into a recycled or newly
 * inflated view. Callers first set display options through the chained setters (distance units,
 * preferred fuel grade, button label ids, background ids, the item and any view to reuse), then
 * call setUpView. setUpView inflates the subclass's layout only when no view is given, caches the
 * child views in a PoiCardViewHolder and wires the button listeners once. On every call it rebinds
 * the title, distance, a subtitle chosen by category, the rating, price and offer badges, and
 * button visibility. Buttons report actions through the superclass's action listener, with the
 * bound item carried in each view's tag.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.GasPrice;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.universalimageloader.core.DisplayImageOptions;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoader;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.CircularProgressView;
import com.jalrazo.android.aaamaps.view.builder.event.MapBubbleButtonOnClickListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Reusable code for list view POI's.
 * Implementation classes are responsible for providing the layout resource id for the POI card view.
 * <p>
 * Set backGroundColorResId for top layout and the available buttons' text resource ids.
 * <p>
 * Reusable Listeners:
 * Sets onclick event listeners for POI and buttons; they use the view action listener to fire the
 * respective action.
 */
public abstract class PoiCardViewBuilder extends ViewBuilder {
    /**
     * Number of "$" signs in the price-code badge; setupPriceCodeView colours the signs from the
     * POI's price code up to this index grey.
     */
    private static final int MAX_PRICE_CODE = 4;

    protected AAAMapsApplicationContext aaaMapsApplicationContext;
    /**
     * Selects miles or kilometres in setUpView; if it is neither, no distance text is built and
     * the distance view ends up GONE.
     */
    private DistanceUnits distanceUnits;
    /**
     * Label placed before the price in the gas subtitle.
     */
    private String preferredGasGradeDescription;
    /**
     * Grade code matched against each GasPrice grade; only the first matching entry is shown.
     */
    private String preferredGasGradeCode;
    /**
     * Resource ids in this group are treated as "not set" when 0: a zero background is left
     * unchanged, and zero left-button ids hide those buttons.
     */
    private int backgroundResId;
    private int backgroundButtonBarResId;
    private int btnBottomLeft1TextResId;
    private int btnBottomLeft2TextResId;
    private int btnBookListItemTextResId;
    private int btnBottomBookTextResId;
    private int btnBottomMiddleTextResId;
    private int btnBottomRightTextResId;
    /**
     * The sponsored label shows only when this is true and the POI's sponsored value equals "Y" in
     * any case.
     */
    private boolean showSponsoredListingFlag;
    /**
     * View to rebind; when null, setUpView inflates a new one and stores it here, so the same
     * builder returns the same view on later calls.
     */
    private View convertView;
    private Context context;
    private MarkerPoiItem markerPoiItem;
    /**
     * Reference point passed to getPOIDistanceFromLocation for the distance text.
     */
    private LatLng locationLatLng;

    private boolean openDetailsOnTap;

    /**
     * The superclass gets the application context and the same LatLng for both of its position
     * arguments; that context is also kept here for string, colour and club lookups.
     */
    public PoiCardViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext, LatLng displayLatLng, String strTag) {
        super(aaaMapsApplicationContext.getApplicationContext(), displayLatLng, displayLatLng, strTag);
        this.context = aaaMapsApplicationContext.getApplicationContext();
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
    }

    public PoiCardViewBuilder setDistanceUnits(DistanceUnits distanceUnits) {
        this.distanceUnits = distanceUnits;
        return this;
    }

    public PoiCardViewBuilder setPreferredGasGradeDescription(String preferredGasGradeDescription) {
        this.preferredGasGradeDescription = preferredGasGradeDescription;
        return this;
    }

    public PoiCardViewBuilder setPreferredGasGradeCode(String preferredGasGradeCode) {
        this.preferredGasGradeCode = preferredGasGradeCode;
        return this;
    }

    public PoiCardViewBuilder setMarkerPoiItem(MarkerPoiItem markerPoiItem) {
        this.markerPoiItem = markerPoiItem;

        // Sets the right button label from the item type, so a call to setBtnBottomRightTextResId
        // made before this setter is overwritten; call that setter afterwards to override the
        // label.
        btnBottomRightTextResId = this.markerPoiItem.getPoi() instanceof MyPlace ? R.string.unsave : R.string.save;
        return this;
    }

    public PoiCardViewBuilder setConvertView(View convertView) {
        this.convertView = convertView;
        return this;
    }

    public PoiCardViewBuilder setViewParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public PoiCardViewBuilder setBackGroundColorResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    public PoiCardViewBuilder setShowSponsoredListingsFlag(boolean showSponsoredListings) {
        this.showSponsoredListingFlag = showSponsoredListings;
        return this;
    }

    public PoiCardViewBuilder setBackGroundButtonBarColorResId(int backgroundButtonBarResId) {
        this.backgroundButtonBarResId = backgroundButtonBarResId;
        return this;
    }

    public PoiCardViewBuilder setBtnBottomLeft1TextResId(int btnBottomLeftTextResId) {
        this.btnBottomLeft1TextResId = btnBottomLeftTextResId;
        return this;
    }

    public PoiCardViewBuilder setBtnBottomLeft2TextResId(int btnBottomLeftTextResId) {
        this.btnBottomLeft2TextResId = btnBottomLeftTextResId;
        return this;
    }

    public PoiCardViewBuilder setBtnBookListItemTextResId(int btnBookListItemTextResId) {
        this.btnBookListItemTextResId = btnBookListItemTextResId;
        return this;
    }

    public PoiCardViewBuilder setLocationLatLng(LatLng locationLatLng) {
        this.locationLatLng = locationLatLng;
        return this;
    }

    public PoiCardViewBuilder setBtnBottomBookTextResId(int btnBottomBookTextResId) {
        this.btnBottomBookTextResId = btnBottomBookTextResId;
        return this;
    }

    public PoiCardViewBuilder setBtnBottomMiddleTextResId(int btnBottomMiddleTextResId) {
        this.btnBottomMiddleTextResId = btnBottomMiddleTextResId;
        return this;
    }

    public PoiCardViewBuilder setBtnBottomRightTextResId(int btnBottomRightTextResId) {
        this.btnBottomRightTextResId = btnBottomRightTextResId;
        return this;
    }

    /** By default, this value is set to false;  use this method to indicate that the view should respond to tap events. */
    public PoiCardViewBuilder setOpenDetailsOnTap(boolean openDetailsOnTap) {
        this.openDetailsOnTap = openDetailsOnTap;
        return this;
    }

    /**
     * Forwards to the superclass setter but returns this builder so it can be chained.
     */
    public PoiCardViewBuilder setBitmap1(Bitmap bitmap) {
        setBitmap(bitmap);
        return this;
    }

    public PoiCardViewBuilder setTag1(Object tag) {
        setTag(tag);
        return this;
    }


    @Override
    public View setUpView() {
        // A null markerPoiItem fails here, so setMarkerPoiItem must be called before setUpView.
        final Poi poi = markerPoiItem.getPoi();

        // Created on every call but only attached to the middle button when a view is inflated; it
        // reads the item from the clicked view's tag, so it acts on whichever item was bound last.
        MapBubbleButtonOnClickListener moreInfoButtonClickListener = new MapBubbleButtonOnClickListener() {
            @Override
            public void onClick(View v) {
                PoiCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.MORE_INFO, v.getTag(), getStrTag(),null);
            }
        };

        //START View.
        PoiCardViewHolder holder;
        if (convertView == null) {
            //START initlaization of views in holder.
            holder = new PoiCardViewHolder();

            //START view.
            Integer cardLayoutResId = getCardLayoutResId(markerPoiItem);
            // A null layout id from the subclass falls back to the default list-row layout.
            if(cardLayoutResId == null){
                cardLayoutResId = R.layout.poi_list_item_row;
            }
            // Inflated with no parent, so the root's layout params from the XML are not applied
            // against a container.
            convertView = inflater.inflate(cardLayoutResId, null);

            holder.parentCardLayout = (RelativeLayout) convertView.findViewById(R.id.parentCardLayout);
            holder.topLayoutArea = (RelativeLayout) convertView.findViewById(R.id.topLayoutArea);
            holder.leftTitleIcon = (ImageView) convertView.findViewById(R.id.leftTitleIcon);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.txtDistance);
            holder.leftSubTitleIcon = (ImageView) convertView.findViewById(R.id.leftSubTitleIcon);
            holder.rightSubTitleIcon = (ImageView) convertView.findViewById(R.id.rightSubTitleIcon);
            holder.txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);
            holder.badgeContainer = (LinearLayout) convertView.findViewById(R.id.badgeContainer);
            holder.imgDiamondRating = (ImageView) convertView.findViewById(R.id.imgDiamondRating);

            // Set up other rating views
            holder.overallRating = (ViewGroup) convertView.findViewById(R.id.overallRating);
            holder.overallRatingView = (CircularProgressView) convertView.findViewById(R.id.overallRatingView);
            holder.overallRatingValue = (TextView) convertView.findViewById(R.id.overallRatingValue);
            holder.ratingCount = (TextView) convertView.findViewById(R.id.ratingCount);
            holder.ratingText = (TextView) convertView.findViewById(R.id.ratingText);

            holder.txtDiscounts = (TextView) convertView.findViewById(R.id.txtDiscounts);

            holder.leftSavingsDetailsIcon = (ImageView) convertView.findViewById(R.id.leftSavingsDetailsIcon);
            holder.txtSavingsDetails = (TextView) convertView.findViewById(R.id.txtSavingsDetails);

            //Optional layout area padding.
            holder.optionalTopLayoutAreaPadding = convertView.findViewById(R.id.optionalTopLayoutAreaPadding);

            //START buttons.
            holder.btnBar = (LinearLayout) convertView.findViewById(R.id.btnBar);

            holder.btnBottomLeft1 = (TextView) convertView.findViewById(R.id.btnBottomLeft1);
            holder.btnBottomLeft2 = (TextView) convertView.findViewById(R.id.btnBottomLeft2);

            holder.btnBottomBook = (TextView) convertView.findViewById(R.id.btnBottomBook);
            holder.btnBookListItem = (TextView) convertView.findViewById(R.id.btnBottomBookListItem);

            holder.txtSponsoredListing = (TextView) convertView.findViewById(R.id.txtSponsoredListing);

            // Listeners are attached only when the view is inflated; each one gets its item from
            // v.getTag(), which is reset on every bind below, so reused rows fire actions for
            // their current item.
            MapBubbleButtonOnClickListener btnBottomLeft1Listener = new MapBubbleButtonOnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.MAP_IT, v.getTag(), getStrTag(),null);
                }
            };

            holder.btnBottomLeft1.setOnClickListener(btnBottomLeft1Listener);

            // Only this listener and the left2 one are registered with the superclass; the book,
            // middle and right listeners are not.
            super.registerMapBubbleButtonOnClickListeners(btnBottomLeft1Listener);

            MapBubbleButtonOnClickListener btnBottomLeft2Listener = new MapBubbleButtonOnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.ROUTE_IT, v.getTag(), getStrTag(),null);
                }
            };

            holder.btnBottomLeft2.setOnClickListener(btnBottomLeft2Listener);

            MapBubbleButtonOnClickListener btnBottomMiddleListener = new MapBubbleButtonOnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.BOOK_IT, v.getTag(), getStrTag(),null);
                }
            };

            // The bottom book button and the list-item book button share one listener, so both
            // fire BOOK_IT.
            holder.btnBottomBook.setOnClickListener(btnBottomMiddleListener);

            holder.btnBookListItem.setOnClickListener(btnBottomMiddleListener);

            super.registerMapBubbleButtonOnClickListeners(btnBottomLeft2Listener);

            holder.btnBottomMiddle = (TextView) convertView.findViewById(R.id.btnBottomMiddle);
            holder.btnBottomMiddle.setOnClickListener(moreInfoButtonClickListener);

            holder.btnBottomRight = (TextView) convertView.findViewById(R.id.btnBottomRight);
            MapBubbleButtonOnClickListener btnBottomRightListener = new MapBubbleButtonOnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.SAVE_IT, v.getTag(), getStrTag(),null);
                }
            };

            holder.btnBottomRight.setOnClickListener(btnBottomRightListener);

            // Storing the holder as the root's tag lets the else branch below recover the cached
            // child views without calling findViewById again.
            convertView.setTag(holder);
        } else {//convertView != null. Use the existing view.
            holder = (PoiCardViewHolder) convertView.getTag();
        }

        //START update of data in holders.
        holder.btnBottomLeft1.setTag(markerPoiItem);
        // These tags must be refreshed on each bind because the click listeners read the item from
        // them.
        holder.btnBottomLeft2.setTag(markerPoiItem);
        holder.btnBottomBook.setTag(markerPoiItem);
        holder.btnBookListItem.setTag(markerPoiItem);
        holder.btnBottomMiddle.setTag(markerPoiItem);
        holder.btnBottomRight.setTag(markerPoiItem);
        holder.topLayoutArea.setTag(markerPoiItem);

        // The title icon is shown only when the gem indicator is exactly "Y".
        if("Y".equals(poi.getGemInd())){
            holder.leftTitleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.leftTitleIcon.setVisibility(View.GONE);
        }

        // Some card layouts may lack this view, so it is checked for null before use.
        if(holder.rightSubTitleIcon != null) {
            // Clearing the image first keeps a recycled row from showing the previous item's logo
            // while the new one loads.
            holder.rightSubTitleIcon.setImageBitmap(null);
            if ("Y".equals(poi.getTopTierInd())) {
                holder.rightSubTitleIcon.setVisibility(View.VISIBLE);

                // Returns null for a null or empty logo path, in which case the icon stays visible
                // but empty.
                String fullLogoPath = getTopTierCompleteUrl(poi.getTopTierLogoPath());
                if (fullLogoPath != null) {
                    ImageLoader.getInstance().displayImage(
                            fullLogoPath,
                            holder.rightSubTitleIcon,
                            getDisplayImageOptions());
                }

            } else {
                holder.rightSubTitleIcon.setVisibility(View.GONE);
            }
        }

        if (showSponsoredListingFlag
                && "Y".equalsIgnoreCase(poi.getSponsoredListing())) {
            holder.txtSponsoredListing.setVisibility(View.VISIBLE);
        } else {
            holder.txtSponsoredListing.setVisibility(View.GONE);
        }

        String title = poi.getName();
        // The name is parsed as HTML, so entities and tags in it are rendered instead of shown
        // raw.
        holder.txtTitle.setText(Html.fromHtml(title));

        String distance = null;

        // For example, with MILES and a distance of 12.34 the text is "12.3 Mi"; with any other
        // unit no text is built and distance stays null.
        if(DistanceUnits.MILES.equals(this.distanceUnits)) {
            distance = String.format("%4.1f Mi", this.markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES));
        } else
        if(DistanceUnits.KILOMETERS.equals(this.distanceUnits)) {
            distance = String.format("%4.1f Km", this.markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS));
        }

        // A distance of -1 formats as "-1.0 Mi" or "-1.0 Km" (in the default locale) and is shown
        // as blank. trim() is needed because "%4.1f" left-pads short values, e.g. 3.25 becomes " 3.3 Mi".
        if(distance != null && !distance.trim().startsWith(String.format("%.1f", -1.0))){
            holder.txtDistance.setText(distance);
        } else {
            holder.txtDistance.setText(null);
        }

        // Subtitle text comes from getPoiDescription; an empty or null result hides the subtitle
        // view.
        displaySubtitleIfAppplicable(holder);

        setupBadgeContainerViews(holder, poi);

        String offer = poi.getOffer();
        // An offer string is shown as HTML; null or empty hides the line and clears old text from
        // a recycled row.
        if (offer != null && offer.length() != 0) {
            holder.txtSavingsDetails.setVisibility(View.VISIBLE);
            holder.txtSavingsDetails.setText(Html.fromHtml(offer));
        } else {
            holder.txtSavingsDetails.setVisibility(View.GONE);
            holder.txtSavingsDetails.setText(null);
        }

        if (this.backgroundButtonBarResId != 0) {
            holder.btnBar.setBackgroundResource(this.backgroundButtonBarResId);
        }

        // A zero label id hides the button; it is not made visible again here for a recycled row.
        if (this.btnBottomLeft1TextResId != 0) {
            holder.btnBottomLeft1.setText(this.btnBottomLeft1TextResId);
        } else {
            holder.btnBottomLeft1.setVisibility(View.GONE);
        }
        if (this.btnBottomLeft2TextResId != 0) {
            holder.btnBottomLeft2.setText(this.btnBottomLeft2TextResId);
        } else {
            holder.btnBottomLeft2.setVisibility(View.GONE);
        }

        // When the label id is set, the book button shows for POIs whose categories contain the
        // HERTZ_CAR code, or else only when getPricelineID is non-empty. The same rule is applied
        // to the list-item book button below.
        if (this.btnBottomBookTextResId != 0) {
            //Booking available for HERTZ car rentals and priceline responses.
            if( poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)){
                holder.btnBottomBook.setText(this.btnBottomBookTextResId);
                holder.btnBottomBook.setVisibility(View.VISIBLE);
            }else
            if (Strings.isEmpty(poi.getPricelineID())) {
                holder.btnBottomBook.setText(null);
                holder.btnBottomBook.setVisibility(View.GONE);
            } else {
                holder.btnBottomBook.setText(this.btnBottomBookTextResId);
                holder.btnBottomBook.setVisibility(View.VISIBLE);
            }
        } else {
            holder.btnBottomBook.setVisibility(View.GONE);
        }

        if (this.btnBookListItemTextResId != 0) {
            //Booking available for HERTZ car rentals and priceline responses.
            if( poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)){
                holder.btnBookListItem.setText(this.btnBookListItemTextResId);
                holder.btnBookListItem.setVisibility(View.VISIBLE);
            }else
            if (Strings.isEmpty(poi.getPricelineID())) {
                holder.btnBookListItem.setText(null);
                holder.btnBookListItem.setVisibility(View.GONE);
            } else {
                holder.btnBookListItem.setText(this.btnBookListItemTextResId);
                holder.btnBookListItem.setVisibility(View.VISIBLE);
            }
        } else {
            holder.btnBookListItem.setVisibility(View.GONE);
        }

        String club = Club.getInstance(context).getClubcode();
        // Runs after both book-button blocks and overrides them: when BookingService.shouldBook()
        // is true, the POI is in the HERTZ_CAR or LODGGING category and the club code equals "285"
        // ignoring case, both book buttons are hidden.
        if(poi != null && poi.getCategories()!=null && BookingService.shouldBook() && (poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code) || poi.getCategories().contains(AAAMapsCategories.LODGGING.code)) && ("285".equalsIgnoreCase(club))){
        	holder.btnBottomBook.setVisibility(View.GONE);
        	holder.btnBookListItem.setVisibility(View.GONE);
        }
        
        if (this.btnBottomMiddleTextResId != 0) {
            holder.btnBottomMiddle.setText(this.btnBottomMiddleTextResId);
        }
        // INVISIBLE rather than GONE keeps the middle button's space in the bar, so the right
        // button does not shift for address or rest-area POIs.
        if( AAAMapsCategories.ADDRESS.code.equals(poi.getType())
                || poi.getCategories().contains(AAAMapsCategories.REST_AREA.code)) {
            holder.btnBottomMiddle.setVisibility(View.INVISIBLE);
        } else {
            holder.btnBottomMiddle.setVisibility(View.VISIBLE);
        }

        if (this.btnBottomRightTextResId != 0) {
            holder.btnBottomRight.setText(this.btnBottomRightTextResId);
        }

        if (this.backgroundResId != 0) {
            holder.topLayoutArea.setBackgroundResource(this.backgroundResId);
        }

        // The listener is only added, never removed, so once set it stays on that view.
        if (this.openDetailsOnTap) {
            holder.topLayoutArea.setOnClickListener(moreInfoButtonClickListener);
        }

        // An item whose tag equals the none_in_this_area string hides the button bar and distance;
        // any other item makes both visible again.
        if(markerPoiItem != null && markerPoiItem.getTag() != null &&
                markerPoiItem.getTag().equals(
                        context.getString(R.string.none_in_this_area))){
            holder.btnBar.setVisibility(View.GONE);
            holder.txtDistance.setVisibility(View.GONE);
        }else{
            holder.btnBar.setVisibility(View.VISIBLE);
            holder.txtDistance.setVisibility(View.VISIBLE);
        }
        
        // Checked after the step above so an empty distance stays hidden even when that step made
        // it visible.
        if (holder.txtDistance.getText().length() == 0) {
            holder.txtDistance.setVisibility(View.GONE);
        }

        // Called last, so a subclass can override any text or visibility set above.
        onCardViewHolderSetupComplete(holder, this.markerPoiItem);

        return convertView;
    }

    private void displaySubtitleIfAppplicable(PoiCardViewHolder holder) {
        CharSequence subtitle = getPoiDescription();
        if (Strings.notEmpty(subtitle)) {
            holder.txtSubTitle.setVisibility(View.VISIBLE);
            holder.txtSubTitle.setText(subtitle);
        } else {
            holder.txtSubTitle.setVisibility(View.GONE);
            holder.txtSubTitle.setText(null);
        }
    }
    /**
     * Categories are checked in a fixed order (lodging, dining, campgrounds, rest area, gas) and
     * the first match decides the text; null categories or no match give null.
     */
    public CharSequence getPoiDescription(){
    	Poi poi = markerPoiItem.getPoi();
    	CharSequence description = null;
    	List<String> categories = poi.getCategories();
    	if(categories != null){
    		if(categories.contains(AAAMapsCategories.LODGGING.code)){
    			description = poi.getHotelDescription();
    		}else if(categories.contains(AAAMapsCategories.DINNING.code)){
    			description = poi.getCuisine(); 
    		}else if(categories.contains(AAAMapsCategories.CAMPGROUNDS.code)){
    			description = getCampgroundsDescription(poi);
    		}else if(categories.contains(AAAMapsCategories.REST_AREA.code)){
    			description = getRestAreaDescription(poi);
    		} else if(categories.contains(AAAMapsCategories.GAS.code)) {
    			description = getGasPrices();	
    		}
    	}
    	return description;
    }

    
    /**
     * Maps the POI's facility code to a localized rest-area description, or returns null when the
     * code matches no RestAreaDescription.
     */
    private String getRestAreaDescription(Poi poi) {
        String restAreaDescription = null;
        String facRating = poi.getFeatureType();
        // The feature type is preferred; the facility rating is used only when the feature type is
        // null or empty.
        if (Strings.isEmpty(facRating)) {
            facRating = poi.getFacRating();
        }

        RestAreaDescription desc = RestAreaDescription.byCode(facRating);
        if (desc != null) {
            switch (desc) {
                case FULL_FACILITIES:
                    restAreaDescription = context.getString(R.string.rest_areas_full_poi_desc);
                    break;
                case PRIMITIVE_FACILITIES:
                    restAreaDescription = context.getString(R.string.rest_areas_primitive_poi_desc);
                    break;
                case NO_FACILITIES:
                    restAreaDescription = context.getString(R.string.rest_areas_no_poi_desc);
                    break;
                case SERVICE_PLAZA:
                    restAreaDescription = context.getString(R.string.rest_areas_service_plaza_poi_desc);
                    break;
                case WELLCOME_CENTER:
                    restAreaDescription = context.getString(R.string.rest_areas_welcome_center_poi_desc);
                    break;
            }
        }

        return restAreaDescription;
    }

       /**
        * Joins up to three labelled ratings with four-space gaps, for example facility "3",
        * restroom "4" with a perfect flag and appeal "2" give facility label + "3", four spaces,
        * restroom label + "4" + perfect label, four spaces, appeal label + "2". Returns null when
        * no facility or restroom rating is present.
        */
       private String getCampgroundsDescription(Poi poi)
		{
			String campgroundDetail = null;
			String faclRating = poi.getFaclRating();
			
			// Falls back to the second facility field only when the first is null or empty.
			if(Strings.isEmpty(faclRating)){
				faclRating = poi.getFacyRating();
			}
			if (Strings.notEmpty(faclRating)) {
				campgroundDetail = context.getString(R.string.campground_facility_rating)
						+ faclRating;
		    }
			
			String rRating = poi.getRrRating();
			boolean perfectRating = false;
			if (Strings.notEmpty(rRating)) {
			    if (Strings.notEmpty(campgroundDetail)) {
                    // The separator is added only when a facility rating came before, so a
                    // restroom-only text has no leading spaces.
                    campgroundDetail = campgroundDetail + "    ";
                } else {
                    campgroundDetail = "";
                }
				campgroundDetail = campgroundDetail + context.getString(R.string.campground_restroom_rating)
				        + rRating;
				// Either perfect-rating field equal to the exact string "true" adds the perfect
				// suffix.
				perfectRating = "true".equals(poi.getPerfectRating()) || "true".equals(poi.getPerRating());
				if(perfectRating){
					campgroundDetail = campgroundDetail + context.getString(R.string.campground_perfect_rating);
				}
			}

			String visRating = poi.getAppealRating();
			if(Strings.isEmpty(visRating)){
			    visRating = poi.getVisRating();
			}
			
			// The appeal rating is added only when a facility or restroom rating already exists,
			// so it never appears alone.
			if (Strings.notEmpty(campgroundDetail) && Strings.notEmpty(visRating)) {
			    campgroundDetail += "    " + context.getString(R.string.campground_appeal_rating) +
			            visRating;
			}
			
			return campgroundDetail;
		}

	/**
	 * Builds "<grade label> <currency><price><unit>" for the preferred grade, or the
	 * price-unavailable string when no matching grade has a non-empty price.
	 */
	private CharSequence getGasPrices() {
		Poi poi = markerPoiItem.getPoi();
		SpannableStringBuilder retval = new SpannableStringBuilder();
		int gasPricesCount = poi.getPrices().size();
		SpannableStringBuilder gasPrice = null;
		String regularPrice = preferredGasGradeDescription;
		
		String gasVolume;
		// Canadian POIs use the per-litre unit and no currency sign; all others use the per-gallon
		// unit and the currency symbol.
		if (poi.isCANADAPoi()) {
			gasVolume = context.getResources()
					.getString(R.string.gas_units_in_lit);
		} else {
			gasVolume = context.getResources().getString(
					R.string.gas_units_in_gal);
		}

		String currency_sign;
		if (!poi.isCANADAPoi()) {
			currency_sign = context.getResources().getString(
					R.string.currency_symbol);
		} else {
			currency_sign = "";
		}

		if (gasPricesCount > 0) {
			String preferredGradeCode = preferredGasGradeCode;
			for (GasPrice gasPriceObj : poi.getPrices()) {

				// Only the first entry whose grade equals the preferred code is used; the loop
				// breaks there even when its price is empty.
				if (gasPriceObj.getGrade().equals(preferredGradeCode)) {
					String tempPrice = gasPriceObj.getPrice();

					if (Strings.notEmpty(tempPrice)) {

						if (poi.isCANADAPoi()) {
							// Canadian prices are scaled by 100 and printed with at most one
							// decimal, for example "1.459" becomes "145.9".
							DecimalFormat format = new DecimalFormat("#.#");
							gasPrice = new SpannableStringBuilder(
									format.format(Float
											.parseFloat(tempPrice) * 100));
						} else if (!poi.isCANADAPoi()) {
							// The last digit is shown as a small superscript, for example "3.459"
							// shows as "3.45" followed by a raised "9".
							char lastChar = tempPrice.charAt(tempPrice
									.length() - 1);

							Spanned superScript = Html
									.fromHtml("<sup><small>" + lastChar
											+ "</small></sup>");

							gasPrice = new SpannableStringBuilder(tempPrice
									.substring(0, tempPrice.length() - 1))
									.append(superScript);

						} else {
							gasPrice = new SpannableStringBuilder(tempPrice);
						}

					}

					break;
				}
			}
		}

		if (gasPrice != null) {
			retval.append(regularPrice).append(" ").append(currency_sign)
					.append(gasPrice).append(gasVolume);
		} else {
			retval.append(context.getResources().getString(
					R.string.price_unavailable));
		}

		return retval;

	}

	/**
	 * Fills the diamond, review and price-code badges, then hides the whole container when none of
	 * them shows.
	 */
	private void setupBadgeContainerViews(PoiCardViewHolder holder,
			Poi poi) {

		setupDiamondsRatingsView(holder);
		
		setupPriceLineRatingsAndReviewsViews(holder);
		
		setupPriceCodeView(holder);
	
		// The setup methods mark a hidden badge with INVISIBLE, not GONE, so this test compares
		// against INVISIBLE; one visible badge keeps the container shown.
		if (holder.imgDiamondRating.getVisibility() == View.INVISIBLE
				&& holder.overallRating.getVisibility() == View.INVISIBLE && holder.ratingText.getVisibility() == View.INVISIBLE
				&& holder.ratingCount.getVisibility() == View.INVISIBLE
				&& holder.txtDiscounts.getVisibility() == View.INVISIBLE) {
			holder.badgeContainer.setVisibility(View.GONE);
		} else {
			holder.badgeContainer.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Shows the price code as four "$" signs with the signs from index priceCode to the end in
	 * grey; for "2", the first two signs keep the default colour and the last two are grey.
	 */
	private void setupPriceCodeView(PoiCardViewHolder holder) {
	    Poi poi = markerPoiItem.getPoi();
	    String priceCode = poi.getPriceCode();
        // Null, empty, "0" or non-integer codes hide the badge and clear its text.
        if (priceCode != null && priceCode
                .length() > 0 && !priceCode.equals("0") && GlobalUtilities.isStringInteger(priceCode)) {
            holder.txtDiscounts.setVisibility(View.VISIBLE);
            int numberGrey = Integer.parseInt(priceCode);

            String strMoney = "";
            for(int i = 0; i < MAX_PRICE_CODE;i++){
                strMoney += "$";
            }
            
            Spannable moneyString = new SpannableString(strMoney);            
            moneyString.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.price_code_gray)),
                    numberGrey, MAX_PRICE_CODE, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            holder.txtDiscounts.setText(moneyString);
        } else {
            holder.txtDiscounts.setVisibility(View.INVISIBLE);
            holder.txtDiscounts.setText(null);
        }
    }

    /**
     * Campgrounds never get a diamond badge. Other POIs show a diamond image for integer ratings,
     * the FYI image for "N" in any case, and otherwise hide the badge.
     */
    private void setupDiamondsRatingsView(PoiCardViewHolder holder) {
        Poi poi = markerPoiItem.getPoi();

        // Don't setup rating info if the POI is Campground
        if (!poi.getCategories().contains(
                        AAAMapsCategories.CAMPGROUNDS.code)) {

            String rating = poi.getRating();

            String oaInd = poi.getOaInd();

            // Width, height and margins are reset on every bind because setupFYIView shrinks the
            // same ImageView, and a recycled row could keep that smaller size.
            int diamondRatingsImageWidth = UIUtils.convertDpToPixel(100,
                    context);
            holder.imgDiamondRating.getLayoutParams().width = diamondRatingsImageWidth;

            holder.imgDiamondRating.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int marginRight = UIUtils.convertDpToPixel(10, context);
            // This bottom margin is a raw pixel count, not converted from dp like the right
            // margin.
            int marginBottom = 5;
            ((LinearLayout.LayoutParams)holder.imgDiamondRating.getLayoutParams()).setMargins(0, 0, marginRight, marginBottom);

            // The rating must be a non-empty string that GlobalUtilities.isStringInteger accepts
            // before it is parsed.
            if (rating != null && rating.length() > 0
                    && GlobalUtilities.isStringInteger(rating)) {

                holder.imgDiamondRating.setVisibility(View.VISIBLE);

                int diamondRating = Integer.parseInt(rating);

                boolean isRed = "Y".equals(oaInd);

                // Values 1 to 5 choose the matching drawable; the red set is used when the
                // indicator is exactly "Y", the black set otherwise.
                if (diamondRating == 5) {
                    if (isRed) {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_red5diamond);
                    } else {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_black5diamond);
                    }
                } else if (diamondRating == 4) {
                    if (isRed) {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_red4diamond);
                    } else {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_black4diamond);
                    }
                } else if (diamondRating == 3) {
                    if (isRed) {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_red3diamond);
                    } else {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_black3diamond);
                    }
                } else if (diamondRating == 2) {
                    if (isRed) {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_red2diamond);
                    } else {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_black2diamond);
                    }
                } else if (diamondRating == 1) {
                    if (isRed) {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_red1diamond);
                    } else {
                        holder.imgDiamondRating
                                .setImageResource(R.drawable.aaa_black1diamond);
                    }
                }
                /*
                 * FYI IMAGE
                 */
            } else if ("N".equalsIgnoreCase(rating)) {
             // Visible here, then resized to the 20dp FYI icon.
             holder.imgDiamondRating.setVisibility(View.VISIBLE);
             setupFYIView(holder);
            } else {
                /*
                 * NO DIAMOND RATINGS IMAGE if this case exists
                 */
                holder.imgDiamondRating.setVisibility(View.INVISIBLE);
                holder.imgDiamondRating.setImageBitmap(null);
            }
        } else {
            /*
             * NO DIAMOND RATINGS IMAGE FOR CAMPGROUNDS
             */
            holder.imgDiamondRating.setVisibility(View.INVISIBLE);
            holder.imgDiamondRating.setImageBitmap(null);
        }
    }

    /**
     * Shrinks the rating image to 20 by 20 dp with a 90dp right margin; setupDiamondsRatingsView
     * restores the diamond size on the next bind.
     */
    private void setupFYIView(PoiCardViewHolder holder) {
        holder.imgDiamondRating
        .setImageResource(R.drawable.fyi_black_white);

        int fyIImageWidth = UIUtils.convertDpToPixel(20,
                        context);
        holder.imgDiamondRating.getLayoutParams().width = fyIImageWidth;
        int fyIImageHeight = UIUtils.convertDpToPixel(20,
                        context);
        holder.imgDiamondRating.getLayoutParams().height = fyIImageHeight;
        int marginRight = UIUtils.convertDpToPixel(90, context);
        int marginBottom = 5;
        ((LinearLayout.LayoutParams)holder.imgDiamondRating.getLayoutParams()).setMargins(0, 0, marginRight, marginBottom);
        
    }
    
    /**
     * Shows the review-score group only when the rating count parses to a positive integer; a
     * zero, negative or unparsable count hides all three review views.
     */
    private void setupPriceLineRatingsAndReviewsViews(PoiCardViewHolder holder) {
        
        Poi poi = markerPoiItem.getPoi();
       
        try {
            // A null or non-numeric count throws NumberFormatException, which the outer catch
            // handles by hiding the group.
            int ratingCount = Integer.parseInt(poi.getRatingCount());

            if (ratingCount > 0) {
                showPriceLineRatingViews(holder);
            } else { // ratingCount is <= 0, so hide the overall rating views
                hidePriceLineRatingViews(holder);
                return;
            }
            String ratingText = poi.getRatingText();

            try {
                // An unparsable overall rating hides only the score circle, leaving the text and
                // count visible; a value of 0 or below leaves the circle's earlier progress and
                // text in place.
                float progress = Float.parseFloat(poi.getOverallRating());
                if (progress > 0) {
                    holder.overallRatingView.setProgress(progress);
                    holder.overallRatingValue.setText(String.valueOf(progress));
                }
            } catch (NumberFormatException e) {
                holder.overallRating.setVisibility(View.INVISIBLE);
            }

            if (ratingText != null) {
                holder.ratingText.setText(ratingText);
            }

            // For example, a count of 12 shows "12 " followed by the guest-ratings string.
            holder.ratingCount.setText(ratingCount + " "
                    + context.getString(R.string.guest_ratings_text));

        } catch (NumberFormatException e) { // ratingcount NFE, hide
            hidePriceLineRatingViews(holder);
        }
        return;
    }
    
    private void hidePriceLineRatingViews(PoiCardViewHolder holder) {
        holder.overallRating.setVisibility(View.INVISIBLE);
        holder.ratingText.setVisibility(View.INVISIBLE);
        holder.ratingCount.setVisibility(View.INVISIBLE);
    }
    
    private void showPriceLineRatingViews(PoiCardViewHolder holder) {
        holder.overallRating.setVisibility(View.VISIBLE);
        holder.ratingText.setVisibility(View.VISIBLE);
        holder.ratingCount.setVisibility(View.VISIBLE);
    }
    
    /**
     * Subclasses return the card layout; null selects the default row layout.
     */
    abstract Integer getCardLayoutResId(MarkerPoiItem markerPoiItem);
    /**
     * Hook called at the end of every bind with the filled holder and the bound item.
     */
    abstract void onCardViewHolderSetupComplete(PoiCardViewHolder holder, MarkerPoiItem markerPoiItem);

    /**
     * Builds new options on each call: no delay before loading, with caching in memory and on
     * disk.
     */
    private DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .delayBeforeLoading(0).cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
    
    /**
     * Prefixes a fixed base URL string to a non-empty logo path; a null or empty path gives null.
     */
    private String getTopTierCompleteUrl(String topTierLogoPath){
    	String topTierLogoUrl = null;
    	if(topTierLogoPath!=null && !topTierLogoPath.isEmpty()){
    		topTierLogoUrl = "http://logos.example" + topTierLogoPath;
    	}
    	return topTierLogoUrl;
    }
    
}
