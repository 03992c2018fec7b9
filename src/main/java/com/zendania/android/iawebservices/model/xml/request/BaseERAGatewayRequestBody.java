package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a roadside-request gateway call. Every operation carries the same metadata (session,
 * member, source application); {@link #getRequestName()} names the element the body is wrapped in
 * (see BaseERAGatewayRequestBodySerializer).
 */
public abstract class BaseERAGatewayRequestBody {

    @JsonProperty("dig:metaData")
    private BaseERAGatewayRequestMetaData metaData;

    public BaseERAGatewayRequestMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(BaseERAGatewayRequestMetaData metaData) {
        this.metaData = metaData;
    }

    @JsonIgnore
    public abstract String getRequestName();
}
