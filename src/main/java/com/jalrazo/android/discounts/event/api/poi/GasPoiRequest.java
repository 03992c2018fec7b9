/*
 * Holds the parameters of a gas point-of-interest lookup for one club around a point: the gas
 * card, club code, coordinates, URL and search radius. The constructor fixes association to "aaa"
 * and category to CATEGORY_GAS, and neither can change afterward. URL, radius and card location
 * stay settable. The request travels with its GasPoi result in GasPoiResponse.
 */
package com.jalrazo.android.discounts.event.api.poi;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.GasCard;
import com.jalrazo.android.discounts.model.card.SearchableGasPoi;

/**
 * Event representing the request to grab Gas Poi's for an AAA Club.
 *
 * Event can signify a request to the UI thread to make a network call or to the network to make a request.
 *
 */
public class GasPoiRequest {

    private SearchableGasPoi gasPoi;

    private GasCard card;
    /**
     * Null until setCardLocation is called, because the constructor does not take a location.
     */
    private CardLocation cardLocation;
    private String url;
    private int radius;

    private String association;
    private String clubCode;
    private double latitude;
    private double longitude;
    private String category;

    /**
     * Category code for every gas request; it is assigned in the constructor and has no setter.
     */
    private static final String CATEGORY_GAS = "CAT009";
    public GasPoiRequest(GasCard card, String clubCode, double lat, double lon, String url, int radius) {
        this.card = card;
        // The same card object is stored twice, once as its searchable type; this compiles only
        // because GasCard is a SearchableGasPoi.
        this.gasPoi = card;
        this.association = "aaa";
        this.clubCode = clubCode;
        this.latitude = lat;
        this.longitude = lon;
        this.url = url;
        this.category = GasPoiRequest.CATEGORY_GAS;
        this.radius = radius;
    }

    public BaseCard getCard() {
        return card;
    }

    public String getAssociation() {
        return association;
    }

    public String getClubCode() {
        return clubCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCategory() {
        return category;
    }

    public CardLocation getCardLocation() {
        return cardLocation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCardLocation(CardLocation cardLocation) {
        this.cardLocation = cardLocation;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
