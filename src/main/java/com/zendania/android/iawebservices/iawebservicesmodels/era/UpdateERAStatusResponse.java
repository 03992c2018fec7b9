package com.zendania.android.iawebservices.iawebservicesmodels.era;

import com.zendania.android.iawebservices.model.era.RequestStatus;

public class UpdateERAStatusResponse extends BaseERAResponse {
    private RequestStatus requestStatus;
    private String etaUTC;
    private double lat;
    private double lon;

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getEtaUTC() {
        return etaUTC;
    }

    public void setEtaUTC(String etaUTC) {
        this.etaUTC = etaUTC;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
