package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateSessionRequestBody extends BaseERAGatewayRequestBody {
    @JsonProperty("dig:apiKey")
    private String apiKey;
    @JsonProperty("dig:homeClubId")
    private String homeClubId;
    @JsonProperty("dig:phoneNumber")
    private String phoneNumber;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getHomeClubId() {
        return homeClubId;
    }

    public void setHomeClubId(String homeClubId) {
        this.homeClubId = homeClubId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:createSessionRequest";
    }
}
