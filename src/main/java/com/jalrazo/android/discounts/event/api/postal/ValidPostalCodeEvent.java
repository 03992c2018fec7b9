/*
 * Carries a postal code together with an association and a list of GeoPostalResponse.Club entries.
 * The constructor sets all three, and setters can replace each one. The club list is stored by
 * reference, so later changes to the caller's list show up in the event.
 */
package com.jalrazo.android.discounts.event.api.postal;

import com.jalrazo.android.discounts.model.geo.GeoPostalResponse;

import java.util.List;

/**
 * If postal code is valid, then the valid postal code event will be triggered.
 *
 */
public class ValidPostalCodeEvent {

    String postalCode;
    String association;
    List<GeoPostalResponse.Club> clubList;

    public ValidPostalCodeEvent(String postalCode, String association, List<GeoPostalResponse.Club> clubList) {
        this.postalCode = postalCode;
        this.association = association;
        this.clubList = clubList;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public List<GeoPostalResponse.Club> getClubList() {
        return clubList;
    }

    public void setClubList(List<GeoPostalResponse.Club> clubList) {
        this.clubList = clubList;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }
}
