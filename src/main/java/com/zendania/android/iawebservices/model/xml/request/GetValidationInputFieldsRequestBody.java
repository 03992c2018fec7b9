package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetValidationInputFieldsRequestBody extends BaseERAGatewayRequestBody {
    @JsonProperty("dig:club")
    private String club;

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:getValidationInputFieldsRequest";
    }
}
