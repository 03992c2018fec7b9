package com.zendania.android.iawebservices.iawebservicesmodels.era;

import java.util.List;

public class GetCurrentERARequestListResponse extends BaseERAResponse {
    private List<String> requestIdList;

    public List<String> getRequestIdList() {
        return requestIdList;
    }

    public void setRequestIdList(List<String> requestIdList) {
        this.requestIdList = requestIdList;
    }
}
