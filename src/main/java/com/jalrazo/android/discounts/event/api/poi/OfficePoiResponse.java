/*
 * Pairs an OfficePoi with an OfficePoiRequest, so a receiver can read the request's card, club,
 * coordinates and radius next to the result. The constructor sets both fields, and setters can
 * replace either one.
 */
package com.jalrazo.android.discounts.event.api.poi;

import com.jalrazo.android.discounts.model.poi.OfficePoi;

public class OfficePoiResponse {

    private OfficePoi officePoi;
    private OfficePoiRequest officePoiRequest;

    public OfficePoiResponse(OfficePoi officePoi, OfficePoiRequest officePoiRequest) {
        this.officePoi = officePoi;
        this.officePoiRequest = officePoiRequest;
    }

    public OfficePoi getOfficePoi() {
        return this.officePoi;
    }

    public void setOfficePoi(OfficePoi officePoi) {
        this.officePoi = officePoi;
    }

    public OfficePoiRequest getOfficePoiRequest() {
        return officePoiRequest;
    }

    public void setOfficePoiRequest(OfficePoiRequest officePoiRequest) {
        this.officePoiRequest = officePoiRequest;
    }
}
