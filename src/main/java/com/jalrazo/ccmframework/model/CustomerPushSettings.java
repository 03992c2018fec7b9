/*
 * Gson model of five push-notification toggles, each bound to the JSON key in its matching
 * constant. arePushNotificationsEnabled reports whether at least one toggle is on. setAllEnabled
 * and setAllDisabled change every toggle at once, while each single setter changes one.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerPushSettings {

    /**
     * JSON keys for the toggles; a key absent from the response leaves its toggle false.
     */
    public static final String ROADSIDE_ASSISTANCE = "RoadsideAssistance",
            NEARBY_SAVINGS = "NearbySavings",
            FAVORITE_NEW_DEALS = "FavoriteNewDeals",
            DEAL_OF_THE_WEEK = "DealOfTheWeek",
            RECOMMENDED_DEALS = "RecommendedDeals";

    @SerializedName(ROADSIDE_ASSISTANCE)
    @Expose
    boolean roadsideAssistance;
    @SerializedName(NEARBY_SAVINGS)
    @Expose
    boolean nearbySavings;
    @SerializedName(FAVORITE_NEW_DEALS)
    @Expose
    boolean favoriteNewDeals;
    @SerializedName(DEAL_OF_THE_WEEK)
    @Expose
    boolean dealOfTheWeek;
    @SerializedName(RECOMMENDED_DEALS)
    @Expose
    boolean recommendedDeals;

    public boolean arePushNotificationsEnabled() {

        // True if any toggle is on: with only dealOfTheWeek true it returns true, and with all
        // five false it returns false. A toggle left out of this OR is not counted.
        return (roadsideAssistance || nearbySavings || favoriteNewDeals || dealOfTheWeek || recommendedDeals);
    }

    public boolean isDealOfTheWeek() {
        return dealOfTheWeek;
    }

    public boolean isFavoriteNewDeals() {
        return favoriteNewDeals;
    }

    public boolean isNearbySavings() {
        return nearbySavings;
    }

    public boolean isRecommendedDeals() {
        return recommendedDeals;
    }

    public boolean isRoadsideAssistance() {
        return roadsideAssistance;
    }

    /**
     * After this, arePushNotificationsEnabled returns false.
     */
    public void setAllDisabled() {
        roadsideAssistance = false;
        nearbySavings = false;
        favoriteNewDeals = false;
        dealOfTheWeek = false;
        recommendedDeals = false;
    }

    /**
     * After this, arePushNotificationsEnabled returns true.
     */
    public void setAllEnabled() {
        roadsideAssistance = true;
        nearbySavings = true;
        favoriteNewDeals = true;
        dealOfTheWeek = true;
        recommendedDeals = true;
    }

    public void setDealOfTheWeek(boolean dealOfTheWeek) {
        this.dealOfTheWeek = dealOfTheWeek;
    }

    public void setFavoriteNewDeals(boolean favoriteNewDeals) {
        this.favoriteNewDeals = favoriteNewDeals;
    }

    public void setNearbySavings(boolean nearbySavings) {
        this.nearbySavings = nearbySavings;
    }

    public void setRecommendedDeals(boolean recommendedDeals) {
        this.recommendedDeals = recommendedDeals;
    }

    public void setRoadsideAssistance(boolean roadsideAssistance) {
        this.roadsideAssistance = roadsideAssistance;
    }
}
