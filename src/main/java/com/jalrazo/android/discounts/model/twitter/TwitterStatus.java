package com.jalrazo.android.discounts.model.twitter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one status. Keys match the field names, so the JSON is camelCase, except
 * "urlentities", which is all lowercase.
 */
public class TwitterStatus {

    /**
     * Number fields hold whatever Number subclass Gson picks. Read them with longValue() or
     * intValue(), because casting to Long or Integer can throw ClassCastException.
     */
    @SerializedName("accessLevel")
    @Expose
    private Number accessLevel;
    /**
     * Boxed, so createdAt is null when the key is absent, and unboxing it to long then throws
     * NullPointerException.
     */
    @SerializedName("createdAt")
    @Expose
    private Long createdAt;
    @SerializedName("currentUserRetweetId")
    @Expose
    private Number currentUserRetweetId;
    @SerializedName("favoriteCount")
    @Expose
    private Number favoriteCount;
    /**
     * Primitive booleans default to false, so a missing key cannot be told apart from an explicit
     * false.
     */
    @SerializedName("favorited")
    @Expose
    private boolean favorited;
    /**
     * Typed String, as are place, rateLimitStatus and retweetedStatus. The JSON must carry these
     * as strings or null, or Gson fails the whole parse.
     */
    @SerializedName("geoLocation")
    @Expose
    private String geoLocation;
    /**
     * Use longValue() for ids, because intValue() silently truncates values outside the int range.
     */
    @SerializedName("id")
    @Expose
    private Number id;
    @SerializedName("inReplyToScreenName")
    @Expose
    private String inReplyToScreenName;
    @SerializedName("inReplyToStatusId")
    @Expose
    private Number inReplyToStatusId;
    @SerializedName("inReplyToUserId")
    @Expose
    private Number inReplyToUserId;
    @SerializedName("isoLanguageCode")
    @Expose
    private String isoLanguageCode;
    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("possiblySensitive")
    @Expose
    private boolean possiblySensitive;
    @SerializedName("rateLimitStatus")
    @Expose
    private String rateLimitStatus;
    @SerializedName("retweet")
    @Expose
    private boolean retweet;
    @SerializedName("retweetCount")
    @Expose
    private Number retweetCount;
    @SerializedName("retweeted")
    @Expose
    private boolean retweeted;
    @SerializedName("retweetedByMe")
    @Expose
    private boolean retweetedByMe;
    @SerializedName("retweetedStatus")
    @Expose
    private String retweetedStatus;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("truncated")
    @Expose
    private boolean truncated;
    /**
     * A raw List, so Gson fills it with generic values: objects become maps and numbers become
     * Double.
     */
    @SerializedName("urlentities")
    @Expose
    private List urlentities;
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * @return The accessLevel
     */
    public Number getAccessLevel() {
        return accessLevel;
    }

    /**
     * @param accessLevel The accessLevel
     */
    public void setAccessLevel(Number accessLevel) {
        this.accessLevel = accessLevel;
    }

    /**
     * @return The createdAt
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The currentUserRetweetId
     */
    public Number getCurrentUserRetweetId() {
        return currentUserRetweetId;
    }

    /**
     * @param currentUserRetweetId The currentUserRetweetId
     */
    public void setCurrentUserRetweetId(Number currentUserRetweetId) {
        this.currentUserRetweetId = currentUserRetweetId;
    }

    /**
     * @return The favoriteCount
     */
    public Number getFavoriteCount() {
        return favoriteCount;
    }

    /**
     * @param favoriteCount The favoriteCount
     */
    public void setFavoriteCount(Number favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /**
     * @return The favorited
     */
    public boolean getFavorited() {
        return favorited;
    }

    /**
     * @param favorited The favorited
     */
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    /**
     * @return The geoLocation
     */
    public String getGeoLocation() {
        return geoLocation;
    }

    /**
     * @param geoLocation The geoLocation
     */
    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    /**
     * @return The id
     */
    public Number getId() {
        // Number has no value equality across subclasses. For example,
        // Long.valueOf(5).equals(Integer.valueOf(5)) is false, so compare ids through longValue().
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Number id) {
        this.id = id;
    }

    /**
     * @return The inReplyToScreenName
     */
    public String getInReplyToScreenName() {
        return inReplyToScreenName;
    }

    /**
     * @param inReplyToScreenName The inReplyToScreenName
     */
    public void setInReplyToScreenName(String inReplyToScreenName) {
        this.inReplyToScreenName = inReplyToScreenName;
    }

    /**
     * @return The inReplyToStatusId
     */
    public Number getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    /**
     * @param inReplyToStatusId The inReplyToStatusId
     */
    public void setInReplyToStatusId(Number inReplyToStatusId) {
        this.inReplyToStatusId = inReplyToStatusId;
    }

    /**
     * @return The inReplyToUserId
     */
    public Number getInReplyToUserId() {
        return inReplyToUserId;
    }

    /**
     * @param inReplyToUserId The inReplyToUserId
     */
    public void setInReplyToUserId(Number inReplyToUserId) {
        this.inReplyToUserId = inReplyToUserId;
    }

    /**
     * @return The isoLanguageCode
     */
    public String getIsoLanguageCode() {
        return isoLanguageCode;
    }

    /**
     * @param isoLanguageCode The isoLanguageCode
     */
    public void setIsoLanguageCode(String isoLanguageCode) {
        this.isoLanguageCode = isoLanguageCode;
    }

    /**
     * @return The place
     */
    public String getPlace() {
        return place;
    }

    /**
     * @param place The place
     */
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * @return The possiblySensitive
     */
    public boolean getPossiblySensitive() {
        return possiblySensitive;
    }

    /**
     * @param possiblySensitive The possiblySensitive
     */
    public void setPossiblySensitive(boolean possiblySensitive) {
        this.possiblySensitive = possiblySensitive;
    }

    /**
     * @return The rateLimitStatus
     */
    public String getRateLimitStatus() {
        return rateLimitStatus;
    }

    /**
     * @param rateLimitStatus The rateLimitStatus
     */
    public void setRateLimitStatus(String rateLimitStatus) {
        this.rateLimitStatus = rateLimitStatus;
    }

    /**
     * @return The retweet
     */
    public boolean getRetweet() {
        return retweet;
    }

    /**
     * @param retweet The retweet
     */
    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
    }

    /**
     * @return The retweetCount
     */
    public Number getRetweetCount() {
        return retweetCount;
    }

    /**
     * @param retweetCount The retweetCount
     */
    public void setRetweetCount(Number retweetCount) {
        this.retweetCount = retweetCount;
    }

    /**
     * @return The retweeted
     */
    public boolean getRetweeted() {
        return retweeted;
    }

    /**
     * @param retweeted The retweeted
     */
    public void setRetweeted(boolean retweeted) {
        this.retweeted = retweeted;
    }

    /**
     * @return The retweetedByMe
     */
    public boolean getRetweetedByMe() {
        return retweetedByMe;
    }

    /**
     * @param retweetedByMe The retweetedByMe
     */
    public void setRetweetedByMe(boolean retweetedByMe) {
        this.retweetedByMe = retweetedByMe;
    }

    /**
     * @return The retweetedStatus
     */
    public String getRetweetedStatus() {
        return retweetedStatus;
    }

    /**
     * @param retweetedStatus The retweetedStatus
     */
    public void setRetweetedStatus(String retweetedStatus) {
        this.retweetedStatus = retweetedStatus;
    }

    /**
     * @return The source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return The truncated
     */
    public boolean getTruncated() {
        return truncated;
    }

    /**
     * @param truncated The truncated
     */
    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    /**
     * @return The urlentities
     */
    public List getUrlentities() {
        // Returns the stored list itself, so changes made by the caller alter this status. It is
        // null when the key is absent.
        return urlentities;
    }

    /**
     * @param urlentities The urlentities
     */
    public void setUrlentities(List urlentities) {
        this.urlentities = urlentities;
    }

    /**
     * @return The user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(User user) {
        this.user = user;
    }

}
