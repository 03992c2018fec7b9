/*
 * One deal inside a DealListSearch, filled by Gson from each annotated key. It is written to and
 * read back from the cache along with that object by DealListSearchManager. Flags missing from the
 * JSON stay false, and numeric ids stay 0.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Deal implements Serializable {

    /* Get Deals Response
     *
     */

    @SerializedName("DealID")
    public String dealId;

    /**
     * Here the partner id is an int, while BlockedPartner and ToggleFavoritePartner hold the same
     * key as a long.
     */
    @SerializedName("PartnerID")
    public int partnerId;

    @SerializedName("PartnerName")
    public String partnerName;

    @SerializedName("DealTitle")
    public String dealTitle;

    @SerializedName("DealListImage")
    public String dealListImage;

    /**
     * The date is kept as the text received; nothing here parses it.
     */
    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("TQS1")
    public String tqs1;

    @SerializedName("DealTypeID")
    public int dealTypeId;

    @SerializedName("OnlineFlag")
    public boolean onlineFlag;

    @SerializedName("RecommendedFlag")
    public boolean recommendedFlag;

    @SerializedName("FeaturedFlag")
    public boolean featuredFlag;

    @SerializedName("HotDealFlag")
    public boolean hotDealFlag;

    @SerializedName("DealOfWeekFlag")
    public boolean dealOfWeekFlag;

    @SerializedName("PhoneFlag")
    public boolean PhoneFlag;

    @SerializedName("FavoritePartnerFlag")
    public boolean favoritePartnerFlag;

    @SerializedName("StoreFrontFlag")
    public boolean storeFrontFlag;

    @SerializedName("ThumbStatus")
    public int thumbStatus;

    @SerializedName("AAADollarsFlag")
    public boolean aaaDollarsFlag;

    @SerializedName("BusinessLineID")
    public int businessLineId;

    /**
     * No constructor sets this list, so it is null whenever the JSON has no PartnerLocations key.
     */
    @SerializedName("PartnerLocations")
    public List<PartnerLocation> partnerLocations;
}
