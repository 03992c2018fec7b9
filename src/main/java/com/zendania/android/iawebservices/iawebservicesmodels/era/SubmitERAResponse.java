/*
 * Extends BaseERAResponse with two strings returned by an ERA submission, a request identifier and
 * a servicing club, each with a plain getter and setter.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.era;

public class SubmitERAResponse extends BaseERAResponse {

    private String eraRequestId;
    private String servicingClub;

    public String getEraRequestId() {
        return eraRequestId;
    }

    public void setEraRequestId(String eraRequestId) {
        this.eraRequestId = eraRequestId;
    }

    public String getServicingClub() {
        return servicingClub;
    }

    public void setServicingClub(String servicingClub) {
        this.servicingClub = servicingClub;
    }
}
