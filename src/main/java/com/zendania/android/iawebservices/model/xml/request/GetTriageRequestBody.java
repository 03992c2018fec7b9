package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class GetTriageRequestBody extends BaseERAGatewayRequestBody {
    @Override
    @JsonIgnore
    public String getRequestName() {
        return "dig:getTriageQuestionsRequest";
    }
}
