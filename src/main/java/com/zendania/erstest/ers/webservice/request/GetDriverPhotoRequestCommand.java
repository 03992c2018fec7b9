/*
 * Maps a getDriverPhoto command to XML through Simple. It carries the club, driver and facility
 * ids, all required, plus fixed class and name attributes that both hold the command name.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetDriverPhotoRequestCommand {

    @Attribute(name = "class")
    public static final String CLASS = "getDriverPhoto";

    @Element (required = true)
    private String clubId;

    @Attribute(name = "name")
    public static final String NAME = "getDriverPhoto";

    /**
     * This and facilityId are plain strings with no validation here, so a missing value shows up
     * only when Simple writes the object.
     */
    @Element(required = true)
    private String driverId;

    @Element(required = true)
    private String facilityId;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }
}
