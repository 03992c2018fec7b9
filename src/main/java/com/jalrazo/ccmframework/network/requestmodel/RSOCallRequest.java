/*
 * Serves as the Gson request body for an RSO call: each @SerializedName field maps to a PascalCase
 * JSON key, and @Expose marks every field for a Gson built with
 * excludeFieldsWithoutExposeAnnotation. getDefaultRequest fills a new request and builds its
 * nested SecurityToken from FrameworkApi's BaseURLConfig, read at the moment of the call.
 * requestId and trackingToken are left null by the factory, so with Gson's default settings they
 * are left out of the JSON until a setter fills them.
 */
package com.jalrazo.ccmframework.network.requestmodel;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.BaseURLConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RSOCallRequest {

    @SerializedName("CallNumber")
    @Expose
    private String callNumber;

    @SerializedName("ClubCode")
    @Expose
    private String clubCode;

    @SerializedName("Encrypted")
    @Expose
    private boolean encrypted;

    @SerializedName("RequestID")
    @Expose
    private String requestId;

    @SerializedName("SecurityToken")
    @Expose
    private SecurityToken securityToken;


    @SerializedName("TrackingToken")
    @Expose
    private String trackingToken;

    @SerializedName("UserIdentifier")
    @Expose
    private String userIdentifier;

    /**
     * These defaults come from field initializers, so a request made by getDefaultRequest sends
     * SearchOutOfTerritory true and OutOfTerritoryOnly false unless the caller changes them.
     */
    @SerializedName("SearchOutOfTerritory")
    @Expose
    private boolean searchOutOfTerritory = true;

    @SerializedName("OutOfTerritoryOnly")
    @Expose
    private boolean outOfTerritoryOnly = false;

    /**
     * For example, getDefaultRequest("X", "u") serializes to ClubCode "X", UserIdentifier "u",
     * Encrypted false, CallNumber "", SearchOutOfTerritory true, OutOfTerritoryOnly false and a
     * SecurityToken object, with no RequestID or TrackingToken keys.
     */
    public static RSOCallRequest getDefaultRequest(String clubCode, String userIdentifier) {
        RSOCallRequest baseRequest = new RSOCallRequest();
        // Reads the app config through FrameworkApi.getInstance() each time, so credentials
        // changed in BaseURLConfig show up in the next request built.
        baseRequest.setSecurityToken(SecurityToken.getDefault());
        baseRequest.setClubCode(clubCode);
        baseRequest.setUserIdentifier(userIdentifier);
        baseRequest.setEncrypted(false);
        // An empty string rather than null keeps the CallNumber key in the JSON under Gson's
        // default omission of null fields.
        baseRequest.setCallNumber("");
        return baseRequest;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getClubCode() {
        return clubCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public SecurityToken getSecurityToken() {
        return securityToken;
    }

    public String getTrackingToken() {
        return trackingToken;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isOutOfTerritoryOnly() {
        return outOfTerritoryOnly;
    }

    public boolean isSearchOutOfTerritory() {
        return searchOutOfTerritory;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setClubCode(String clubCode) {
        this.clubCode = clubCode;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setOutOfTerritoryOnly(boolean outOfTerritoryOnly) {
        this.outOfTerritoryOnly = outOfTerritoryOnly;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSearchOutOfTerritory(boolean searchOutOfTerritory) {
        this.searchOutOfTerritory = searchOutOfTerritory;
    }

    public void setSecurityToken(SecurityToken securityToken) {
        this.securityToken = securityToken;
    }

    public void setTrackingToken(String trackingToken) {
        this.trackingToken = trackingToken;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /**
     * Serialized as the nested SecurityToken JSON object; because it is private, only
     * RSOCallRequest can build one.
     */
    private static class SecurityToken {
        @SerializedName("ApplicationID")
        @Expose
        private String applicationId;

        @SerializedName("ApplicationMethodName")
        @Expose
        private String applicationMethodName;

        @SerializedName("ApplicationPassword")
        @Expose
        private String applicationPassword;

        /**
         * Copies three values from BaseURLConfig into a fresh token; ApplicationMethodName takes
         * the banner API user name, not a method name from this code.
         */
        public static SecurityToken getDefault() {
            SecurityToken securityToken = new SecurityToken();
            BaseURLConfig appURLConfig = FrameworkApi.getInstance().getAppURLConfig();
            securityToken.setApplicationId(appURLConfig.getRSOAppID());
            securityToken.setApplicationMethodName(appURLConfig.getRSOBannerAPIUserName());
            securityToken.setApplicationPassword(appURLConfig.getRSOBannerAPIPassword());
            return securityToken;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationMethodName() {
            return applicationMethodName;
        }

        public String getApplicationPassword() {
            return applicationPassword;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setApplicationMethodName(String applicationMethodName) {
            this.applicationMethodName = applicationMethodName;
        }

        public void setApplicationPassword(String applicationPassword) {
            this.applicationPassword = applicationPassword;
        }
    }
}
