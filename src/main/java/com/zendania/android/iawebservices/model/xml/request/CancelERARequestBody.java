package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelERARequestBody extends BaseERAGatewayRequestBody {
    @JsonProperty("dig:requestId")
    private String eraRequestId;

    public String getEraRequestId() {
        return eraRequestId;
    }

    public void setEraRequestId(String eraRequestId) {
        this.eraRequestId = eraRequestId;
    }

    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:cancelRequest";
    }
}
