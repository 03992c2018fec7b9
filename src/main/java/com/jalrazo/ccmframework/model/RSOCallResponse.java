/*
 * Holds a parsed response about a user's RSO calls: Gson maps the JSON keys UserIdentifier, error,
 * error_description and callStatuses onto four fields. Those fields are then read and written
 * through plain getters and setters.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RSOCallResponse {
    @SerializedName("UserIdentifier")
    @Expose
    private String userIdentifer;
    @SerializedName("error")
    @Expose
    private String rsoStatusErrorCode;
    @SerializedName("error_description")
    @Expose
    private String rsoStatusMessage;
    @SerializedName("callStatuses")
    @Expose
    private List<RSOCall> rsoCalls;

    /**
     * Builds a fallback response that carries only the given identifier and an empty, mutable
     * list, so callers can iterate getRsoCalls without a null check. Both error fields stay null.
     */
    public static RSOCallResponse getDefaultResponse(String userIdReference) {
        RSOCallResponse defaultResponse = new RSOCallResponse();
        defaultResponse.setRsoCalls(new ArrayList<RSOCall>());
        defaultResponse.setUserIdentifer(userIdReference);
        return defaultResponse;
    }

    public List<RSOCall> getRsoCalls() {
        return rsoCalls;
    }

    public String getRsoStatusErrorCode() {
        return rsoStatusErrorCode;
    }

    public String getRsoStatusMessage() {
        return rsoStatusMessage;
    }

    public String getUserIdentifer() {
        return userIdentifer;
    }

    public void setRsoCalls(List<RSOCall> rsoCalls) {
        this.rsoCalls = rsoCalls;
    }

    public void setRsoStatusErrorCode(String rsoStatusErrorCode) {
        this.rsoStatusErrorCode = rsoStatusErrorCode;
    }

    public void setRsoStatusMessage(String rsoStatusMessage) {
        this.rsoStatusMessage = rsoStatusMessage;
    }

    public void setUserIdentifer(String userIdentifer) {
        this.userIdentifer = userIdentifer;
    }
}
