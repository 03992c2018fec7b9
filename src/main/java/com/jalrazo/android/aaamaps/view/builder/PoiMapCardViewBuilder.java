/*
 * Specializes PoiCardViewBuilder for cards shown on the map, sending the layout choice and the
 * after-setup hook to the map methods of the app's BusinessCardViewConfig.
 */
package com.jalrazo.android.aaamaps.view.builder;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.google.android.gms.maps.model.LatLng;

public class PoiMapCardViewBuilder extends PoiCardViewBuilder {

    public PoiMapCardViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext, LatLng displayLatLng, String strTag) {
        super(aaaMapsApplicationContext, displayLatLng, strTag);
    }

    @Override
    Integer getCardLayoutResId(MarkerPoiItem markerPoiItem) {
        // Null when the context or its config is absent; otherwise whatever
        // getPoiMapCardViewLayoutResId returns, which may itself be null.
        Integer cardLayoutResId = null;
        if ((aaaMapsApplicationContext != null) && (aaaMapsApplicationContext.getBusinessCardViewConfig() != null)) {
            cardLayoutResId = aaaMapsApplicationContext.getBusinessCardViewConfig().getPoiMapCardViewLayoutResId(markerPoiItem);
        }
        return cardLayoutResId;
    }

    @Override
    void onCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem markerPoiItem) {
        // Skipped for a null holder or a missing config, so no map hook runs in that case.
        if ((cardViewHolder != null ) && (aaaMapsApplicationContext != null) && (aaaMapsApplicationContext.getBusinessCardViewConfig() != null)) {
            aaaMapsApplicationContext.getBusinessCardViewConfig().onMapCardViewHolderSetupComplete(cardViewHolder, markerPoiItem);
        }
    }
}
