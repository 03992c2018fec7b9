package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zendania.android.iawebservices.model.era.RequestStatus;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateERAStatusResponseContent extends BaseERAGatewayResponseContent {
    private RequestStatus assignmentStatus;
    private String etaUTC;
    private double lat;
    private double lon;

    public RequestStatus getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(RequestStatus assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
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
