/*
 * Holds the detail response for one deal, filled by Gson from the annotated keys. It carries text
 * fields, phone fields, flags and three nested lists for share options, media and locations.
 * Fields missing from the JSON keep their Java defaults. The constructor makes the three lists
 * start empty rather than null.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealDetails implements Serializable {

    /* Response
     *
     */

    @SerializedName("DealID")
    public String dealId;

    @SerializedName("PartnerID")
    public int partnerId;

    @SerializedName("PartnerName")
    public String partnerName;

    @SerializedName("DealTitle")
    public String dealTitle;

    @SerializedName("DealShortTitle")
    public String dealShortTitle;

    @SerializedName("DealDescriptionText")
    public String dealDescriptionText;

    @SerializedName("RedemptionText")
    public String redemptionText;

    @SerializedName("RedemptionLocation")
    public String redemptionLocation;

    @SerializedName("FinePrintText")
    public String finePrintText;

    /**
     * Gson fills this from the PartnerWebsite key, whatever the field's own capitalisation.
     */
    @SerializedName("PartnerWebsite")
    public String partnerWebSite;

    /**
     * Kept as text as received; nothing here converts it to a date.
     */
    @SerializedName("ExpirationDate")
    public String expirationDate;

    /**
     * Gson matches keys exactly, so this field reads DealofWeekFlag with a lowercase o, not the
     * DealOfWeekFlag key that Deal uses.
     */
    @SerializedName("DealofWeekFlag")
    public boolean dealOfWeekFlag;

    @SerializedName("DealTypeID")
    public int dealTypeId;

    @SerializedName("InsuranceAgentName")
    public String insuranceAgentName;

    @SerializedName("InsuranceAgentPhone")
    public String insuranceAgentPhone;

    @SerializedName("TravelAgentName")
    public String travelAgentName;

    @SerializedName("TravelAgentPhone")
    public String travelAgentPhone;

    @SerializedName("ClosestBranchMemberHH")
    public String closestBranchMemberHH;

    @SerializedName("ClubTravelPhone")
    public String clubTravelPhone;

    @SerializedName("RedemptionPhone")
    public String redemptionPhone;

    @SerializedName("RecommendedFlag")
    public boolean recommendedFlag;

    @SerializedName("FeaturedFlag")
    public boolean featuredFlag;

    @SerializedName("HotDealFlag")
    public boolean hotDealFlag;

    @SerializedName("FavoritePartnerFlag")
    public boolean favoritePartnerFlag;

    @SerializedName("ThumbStatus")
    public int thumbStatus;

    @SerializedName("DealBackgroundImage")
    public String dealBackgroundImage;

    @SerializedName("RedemptionLink")
    public String redemptionLink;

    @SerializedName("ReminderNotificationFlag")
    public boolean reminderNotificationFlag;

    @SerializedName("InStoreNotificationFlag")
    public boolean inStoreNotificationFlag;

    @SerializedName("LoginRequiredForRedemption")
    public boolean loginRequiredForRedemption;

    @SerializedName("ShowLoginRequestFlag")
    public boolean showLoginRequestFlag;

    @SerializedName("AAADollarsFlag")
    public boolean aaaDollarsFlag;

    @SerializedName("BusinessLineID")
    public int businessLineId;

    @SerializedName("IARestricted")
    public boolean iARestricted;

    @SerializedName("TQS1")
    public String tqs1;

    /**
     * Each entry pairs a title with a link, as ShareOption.
     */
    @SerializedName("ShareOptions")
    public List<ShareOption> shareOptions;

    /**
     * Each entry's dealImageOrder is kept as read; nothing here sorts the list by it.
     */
    @SerializedName("DealMediaList")
    public List<DealMedia> dealMediaList;

    /**
     * These entries carry full addresses as DealLocation, unlike the coordinate-only
     * PartnerLocation list in Deal.
     */
    @SerializedName("DealLocations")
    public List<DealLocation> dealLocations;

    /* Variables
     *
     */

    public DealDetails() {
        // Gson calls this no-argument constructor before filling fields, so each list stays empty
        // when its key is missing. A key sent as JSON null still sets that list to null.
        shareOptions = new ArrayList<>();
        dealMediaList = new ArrayList<>();
        dealLocations = new ArrayList<>();
    }
}
