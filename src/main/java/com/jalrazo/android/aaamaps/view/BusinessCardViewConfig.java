/*
 * Abstract hook set that decides how business cards for map and list POIs are laid out, animated
 * and placed. Card builders reach it through the application context. PoiMapCardViewBuilder and
 * PoiListCardViewBuilder ask it for a layout resource id, then hand it the filled
 * PoiCardViewHolder. It also holds the last map card view and BusinessCard as plain mutable
 * fields. It gives defaults for optional hooks: an empty cluster animation, a shown map bubble and
 * no cluster bitmap.
 */
package com.jalrazo.android.aaamaps.view;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.builder.PoiCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;

public abstract class BusinessCardViewConfig {

    /**
     * Both stay null until a caller stores them; nothing here clears or checks them.
     */
    private View lastMapCardView = null;

    private BusinessCard lastMapBusinessCard = null;

    public View getLastMapCardView() {
        return lastMapCardView;
    }

    public void setLastMapCardView(View view) {
        this.lastMapCardView = view;
    }

    public BusinessCard getLastMapBusinessCard() {
        return lastMapBusinessCard;
    }

    public void setLastMapBusinessCard(BusinessCard businessCard) {
        this.lastMapBusinessCard = businessCard;
    }

    /**
     * Fixed at 0 unless a subclass overrides it, unlike the pin and centered sizes that subclasses
     * must supply.
     */
    public float getZeroSelectedSizeDp() {
        return 0.0f;
    }
    public abstract float getPinSelectedSizeDp();
    public abstract float getCenteredSelectedSizeDp();

    public abstract void animateSelectedBusinessCard(final View businessCardView, boolean isShow, final Animator.AnimatorListener animatorListener);
    public abstract void animatePinSelectedMarker(ImageView markerDrawable,
                                                  Bitmap markerBitmap, final Animator.AnimatorListener animListener);
    public abstract void animateSelectedPinPointer(final View overlayMarkerMapOverlayView, boolean isShow, final Animator.AnimatorListener animatorListener);


    public abstract float screenFlipFactor(MarkerPoiItem markerPoiItem);

    public abstract void animateCenteredSelectedMarker(ImageView markerDrawable,
                                                       Bitmap markerBitmap, final Animator.AnimatorListener animListener);
    /**
     * Empty by default, so a clustered selection animates nothing and the listener is never called
     * unless a subclass overrides this.
     */
    public  void animateClusterSelectedMarker(ImageView markerDrawable,
                                               Bitmap markerBitmap, final Animator.AnimatorListener animListener) {}


    public boolean showMapBubble() {
        return true;
    }

    /**
     * Null by default, so callers must cope with having no cluster bitmap.
     */
    public Bitmap getClusterOverlayMarkerBitmap() {
        return null;
    }

    /**
     * Boxed Integer, so a subclass may return null; the card builders pass it on unchanged.
     */
    public abstract Integer getPoiMapCardViewLayoutResId(MarkerPoiItem markerPoiItem);
    public abstract void onMapCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem markerPoiItem);

    public abstract Integer getPoiListCardViewLayoutResId(MarkerPoiItem markerPoiItem);
    public abstract void onListCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem markerPoiItem);
    public void onBusinessCardViewComplete(BusinessCard theBusinessCard, View theBusinessCardView) {}

    public abstract Integer getSearchLocationMapCardViewLayoutResId();
    public abstract void onSearchLocationMapCardViewHolderSetupComplete(SearchLocationCardViewHolder cardViewHolder, GeocodedLocation location);

    public abstract void onMapBusinessCardAction(ViewActionKey viewActionKey, Object object);

    /**
     * Example with a 40 px bitmap and a 2 px stroke: PIN gives 42 above the pin and 2 below,
     * CENTERED and CLUSTERED give 22 either way, and a null or unknown offsetBy gives 0.
     */
    public float getVertOffset(BusinessCard.OFFSET_TYPE offsetBy, float theOverlayMarkerBitmapHeight, float theStrokeWidth, boolean isCardAbovePin) {
        float vertMarkerOffset = 0.0f;
        if (isCardAbovePin) {
            if (offsetBy == BusinessCard.OFFSET_TYPE.PIN) {
                vertMarkerOffset = theOverlayMarkerBitmapHeight + theStrokeWidth;
            } else if (offsetBy == BusinessCard.OFFSET_TYPE.CENTERED) {
                vertMarkerOffset = (theOverlayMarkerBitmapHeight / 2.0f) + theStrokeWidth;
            } else if (offsetBy == BusinessCard.OFFSET_TYPE.CLUSTERED) {
                vertMarkerOffset = (theOverlayMarkerBitmapHeight / 2.0f) + theStrokeWidth;
            }

        } else {
            if (offsetBy == BusinessCard.OFFSET_TYPE.PIN) {
                vertMarkerOffset = theStrokeWidth;
            } else if (offsetBy == BusinessCard.OFFSET_TYPE.CENTERED) {
                vertMarkerOffset = (theOverlayMarkerBitmapHeight / 2.0f) + theStrokeWidth;
            } else if (offsetBy == BusinessCard.OFFSET_TYPE.CLUSTERED) {
                vertMarkerOffset = (theOverlayMarkerBitmapHeight / 2.0f) + theStrokeWidth;
            }
        }
        return vertMarkerOffset;
    }

    public void onBusinessCardViewOnOffScreen(boolean isOnScreen) {}

    /**
     * Uses strict bounds, so a point exactly on an edge, such as x == 0 or y == displaySize.y,
     * counts as off screen.
     */
    public boolean isCardOnScreen(Point offsetLatLngPoint, Point displaySize) {
        return ((offsetLatLngPoint.x > 0) && (offsetLatLngPoint.x < displaySize.x)
                && (offsetLatLngPoint.y > 0) && (offsetLatLngPoint.y < displaySize.y));
    }
}
