package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateERAStatusRequestBody extends BaseERAGatewayRequestBody {
    @JsonProperty("dig:requestId")
    private String requestId;
    @JsonProperty("dig:lat")
    private float lat;
    @JsonProperty("dig:lon")
    private float lon;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:updateStatusRequest";
    }
}
