package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class GetCurrentERARequestListRequestBody extends BaseERAGatewayRequestBody {
    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:getCurrentRequestListRequest";
    }
}
