package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseERAGatewayRequestMetaData {
    @JsonProperty("dig:sessionId")
    private String sessionId;
    @JsonProperty("dig:memberId")
    private String memberId;
    @JsonProperty("dig:memberClub")
    private String memberClub;
    @JsonProperty("dig:referenceNumber")
    private String referenceNumber;
    @JsonProperty("dig:messageVersion")
    private String messageVersion;
    @JsonProperty("dig:sourceApplication")
    private String sourceApplication;
    @JsonProperty("dig:timestamp")
    private String timestamp;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberClub() {
        return memberClub;
    }

    public void setMemberClub(String memberClub) {
        this.memberClub = memberClub;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    public String getSourceApplication() {
        return sourceApplication;
    }

    public void setSourceApplication(String sourceApplication) {
        this.sourceApplication = sourceApplication;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
