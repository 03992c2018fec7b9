package com.jalrazo.android.aaamaps.model.poi;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A point of interest from the POI servers (Gson model; field names as the servers send them). */
public class Poi implements Serializable {
    private String appealRating;
    private String assoc;
    private String bookOnlineInd;
    private String cuisine;
    private String evdcFast;
    private String facRating;
    private String faclRating;
    private String facyRating;
    private String featureType;
    private String fromDate;
    private String gemInd;
    private String hotelDescription;
    private String id;
    private String level1;
    private String level2;
    private String name;
    private String oaInd;
    private String oaVideoLink;
    private String oaVideoLinkInd;
    private String offer;
    private String openTableInd;
    private String openTablePath;
    private String overallRating;
    private String perRating;
    private String perfectRating;
    private String phone;
    private String priceCode;
    private String pricelineID;
    private String rating;
    private String ratingCount;
    private String ratingText;
    private String rrRating;
    private String singleLineAddress;
    private String sponsoredListing;
    private String streetAddress;
    private String toDate;
    private String topTierInd;
    private String topTierLogoPath;
    private String type;
    private String visRating;
    private String kalpaDealId;
    private String kalpaPartnerId;
    private Double lat;
    @SerializedName("long")
    private Double lng;
    private List<String> categories = new ArrayList<>();
    private List<String> discounts = new ArrayList<>();
    private List<GasPrice> prices = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private transient LatLng latLng;

    public Poi() {
    }

    /** A plain copy of another POI (e.g. the POI part of a saved place). */
    public Poi(Poi other) {
        for (java.lang.reflect.Field field : Poi.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.get(other));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public String getAppealRating() { return appealRating; }
    public String getAssoc() { return assoc; }
    public String getBookOnlineInd() { return bookOnlineInd; }
    public String getCuisine() { return cuisine; }
    public String getEvdcFast() { return evdcFast; }
    public String getFacRating() { return facRating; }
    public String getFaclRating() { return faclRating; }
    public String getFacyRating() { return facyRating; }
    public String getFeatureType() { return featureType; }
    public String getFromDate() { return fromDate; }
    public String getGemInd() { return gemInd; }
    public String getHotelDescription() { return hotelDescription; }
    public String getId() { return id; }
    public String getLevel1() { return level1; }
    public String getLevel2() { return level2; }
    public String getName() { return name; }
    public String getOaInd() { return oaInd; }
    public String getOaVideoLink() { return oaVideoLink; }
    public String getOaVideoLinkInd() { return oaVideoLinkInd; }
    public String getOffer() { return offer; }
    public String getOpenTableInd() { return openTableInd; }
    public String getOpenTablePath() { return openTablePath; }
    public String getOverallRating() { return overallRating; }
    public String getPerRating() { return perRating; }
    public String getPerfectRating() { return perfectRating; }
    public String getPhone() { return phone; }
    public String getPriceCode() { return priceCode; }
    public String getPricelineID() { return pricelineID; }
    public String getRating() { return rating; }
    public String getRatingCount() { return ratingCount; }
    public String getRatingText() { return ratingText; }
    public String getRrRating() { return rrRating; }
    public String getSingleLineAddress() { return singleLineAddress; }
    public String getSponsoredListing() { return sponsoredListing; }
    public String getStreetAddress() { return streetAddress; }
    public String getToDate() { return toDate; }
    public String getTopTierInd() { return topTierInd; }
    public String getTopTierLogoPath() { return topTierLogoPath; }
    public String getType() { return type; }
    public String getVisRating() { return visRating; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setType(String type) { this.type = type; }
    public void setSingleLineAddress(String singleLineAddress) { this.singleLineAddress = singleLineAddress; }
    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLong() { return lng; }
    public void setLong(Double lng) { this.lng = lng; }
    public List<String> getCategories() { return categories; }
    public void setCategories(List<String> categories) { this.categories = categories; }
    public String getKalpaDealId() { return kalpaDealId; }
    public void setKalpaDealId(String kalpaDealId) { this.kalpaDealId = kalpaDealId; }
    public String getKalpaPartnerId() { return kalpaPartnerId; }
    public void setKalpaPartnerId(String kalpaPartnerId) { this.kalpaPartnerId = kalpaPartnerId; }

    /** The address after its street part ("city, state zip"). */
    public String getCityStateZip() {
        if (singleLineAddress == null) {
            return null;
        }
        int comma = singleLineAddress.indexOf(',');
        return comma < 0 ? singleLineAddress : singleLineAddress.substring(comma + 1).trim();
    }
    public List<String> getDiscounts() { return discounts; }
    public List<GasPrice> getPrices() { return prices; }
    public List<Image> getImages() { return images; }

    public LatLng getLatLng() {
        if (latLng == null) {
            setLatLng();
        }
        return latLng;
    }

    /** Sets the LatLng from the lat and long fields. */
    public void setLatLng() {
        if (lat != null && lng != null) {
            latLng = new LatLng(lat, lng);
        }
    }

    /** A place of the Canadian association. */
    public boolean isCANADAPoi() {
        return "CAA".equalsIgnoreCase(assoc);
    }
}
