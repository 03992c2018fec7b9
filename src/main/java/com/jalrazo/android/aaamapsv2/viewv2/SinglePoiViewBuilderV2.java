/*
 * Builds the single point-of-interest card view. Callers chain the fluent setters for the business
 * card, distance units and location, and may set the clear-button and bottom-bar flags, then call
 * the three-argument buildView. That call stores the fragment callback and hands off to the base
 * buildView, which calls setUpView to inflate the card layout and bind it through a
 * PoiCardViewHolderV2. Every flag and field is read only at setUpView time, so changes made after
 * buildView never reach a view that is already built.
 */
package com.jalrazo.android.aaamapsv2.viewv2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2.PoiCardFragmentCallbackV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.google.android.gms.maps.model.LatLng;

public class SinglePoiViewBuilderV2 extends ViewBuilderV2 {

    PoiCardFragmentCallbackV2 poiCardFragmentCallback;

    private boolean alwaysHideClearButton = false;

    boolean showBottomBar = true;

    Typeface  typefaceLatoRegular;

    public SinglePoiViewBuilderV2(Context context, String strTag1, String strTag2) {
        super(context, strTag1, strTag2);
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);
    }

    /**
     * These overrides return this builder's own type, so a chain that starts here can end in the
     * three-argument buildView.
     */
    @Override
    public SinglePoiViewBuilderV2 businessCard(BusinessCard businessCard) {
        super.businessCard(businessCard);
        return this;
    }

    @Override
    public SinglePoiViewBuilderV2 setDistanceUnits(DistanceUnits distanceUnits) {
        super.setDistanceUnits(distanceUnits);
        return this;
    }

    @Override
    public SinglePoiViewBuilderV2 setLocationLatLng(LatLng locationLatLng) {
        super.setLocationLatLng(locationLatLng);
        return this;
    }

    public View buildView(
            AAAMapsApplicationContext aaaMapsContext,
            ViewOnActionListener viewOnActionListener,
            PoiCardFragmentCallbackV2 poiCardFragmentCallback) {
        // Stored before the base call because the base buildView runs setUpView, which passes this
        // callback on to the view holder.
        this.poiCardFragmentCallback = poiCardFragmentCallback;
        return super.buildView(aaaMapsContext, viewOnActionListener);
    }

    @Override
    public View setUpView(AAAMapsApplicationContext aaaMapsContext) {

        Typeface lato = TypeFaceHelperV2.getTypeFaceLatoRegular(context);
        Typeface latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(context);

        View listItemView;
        // Inflated with no parent and not attached, so the caller must place the returned view in
        // its own hierarchy.
        listItemView = inflater.inflate(R.layout.single_poi_card_v2, null, false);

        final PoiCardViewHolderV2 viewHolder = new PoiCardViewHolderV2(listItemView, alwaysHideClearButton, getStrTag1(), getStrTag2());
        viewHolder.setDefaultFont(lato);
        viewHolder.setDefaultBoldFont(latoHeavy);
        // businessCard is dereferenced here, so businessCard(...) must be called before buildView
        // or this line throws a NullPointerException.
        viewHolder.bindViewHolder(aaaMapsContext, context, viewOnActionListener, businessCard.getMarkerPoiItem(), businessCard.getGeocodedLocation(), distanceUnits, locationLatLng, poiCardFragmentCallback, showBottomBar, typefaceLatoRegular);

        return listItemView;
    }


    @Override
    public SinglePoiViewBuilderV2 showBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
        return this;
    }

    public boolean isAlwaysHideClearButton() {
        return alwaysHideClearButton;
    }

    public void setAlwaysHideClearButton(boolean alwaysHideClearButton) {
        this.alwaysHideClearButton = alwaysHideClearButton;
    }
}
