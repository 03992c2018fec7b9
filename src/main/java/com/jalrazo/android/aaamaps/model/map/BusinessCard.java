package com.jalrazo.android.aaamaps.model.map;

import android.graphics.Bitmap;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import java.util.List;

/** What the card over the map shows: one POI, a group of POIs or an address, and where. */
public class BusinessCard {

    /** Where the card sits against the marker it belongs to. */
    public enum OFFSET_TYPE {
        PIN,
        CENTERED,
        CLUSTERED,
        ZERO_OFFSET
    }

    private String mapParentCallbackIntentFilter;
    private MarkerPoiItem markerPoiItem;
    private List<MarkerPoiItem> markerPoiItems;
    private GeocodedLocation geocodedLocation;
    private LatLng businessCardViewContainerDisplayLatLng;
    private LatLng businessCardViewContainerClickLatLng;
    private OFFSET_TYPE offsetType = OFFSET_TYPE.PIN;
    private Bitmap overlayMarkerBitmap;
    private boolean clearCard;

    public BusinessCard() {
    }

    /** The intent action the card's buttons broadcast to the map's host. */
    public BusinessCard(String mapParentCallbackIntentFilter) {
        this.mapParentCallbackIntentFilter = mapParentCallbackIntentFilter;
    }

    public String getMapParentCallbackIntentFilter() { return mapParentCallbackIntentFilter; }
    public MarkerPoiItem getMarkerPoiItem() { return markerPoiItem; }
    public void setMarkerPoiItem(MarkerPoiItem markerPoiItem) { this.markerPoiItem = markerPoiItem; }
    public List<MarkerPoiItem> getMarkerPoiItems() { return markerPoiItems; }
    public void setMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) { this.markerPoiItems = markerPoiItems; }
    public GeocodedLocation getGeocodedLocation() { return geocodedLocation; }
    public void setGeocodedLocation(GeocodedLocation geocodedLocation) { this.geocodedLocation = geocodedLocation; }
    public LatLng getBusinessCardViewContainerDisplayLatLng() { return businessCardViewContainerDisplayLatLng; }
    public void setBusinessCardViewContainerDisplayLatLng(LatLng latLng) { this.businessCardViewContainerDisplayLatLng = latLng; }
    public LatLng getBusinessCardViewContainerClickLatLng() { return businessCardViewContainerClickLatLng; }
    public void setBusinessCardViewContainerClickLatLng(LatLng latLng) { this.businessCardViewContainerClickLatLng = latLng; }
    public OFFSET_TYPE getOffsetType() { return offsetType; }
    public void setOffsetType(OFFSET_TYPE offsetType) { this.offsetType = offsetType; }
    public Bitmap getOverlayMarkerBitmap() { return overlayMarkerBitmap; }
    public void setOverlayMarkerBitmap(Bitmap overlayMarkerBitmap) { this.overlayMarkerBitmap = overlayMarkerBitmap; }
    public boolean isClearCard() { return clearCard; }
    public void setClearCard(boolean clearCard) { this.clearCard = clearCard; }
}
