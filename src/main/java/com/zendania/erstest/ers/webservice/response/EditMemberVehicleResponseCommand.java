/*
 * Maps the command element of an editVehicle reply: a name attribute, result code and membership
 * number, plus an optional vehicle. Unlike the delete reply, the membership number must be present
 * here for parsing to succeed.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.VehicleInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific response command for the editVehicle call.
 */
public class EditMemberVehicleResponseCommand {

    @Attribute
    private String name;

    /**
     * Mandatory, and as an int it cannot be null, so a missing element fails deserialization.
     */
    @Element(required = true)
    private int resultCode;

    /**
     * Required, so an edit reply without a membership number is rejected.
     */
    @Element(required = true)
    private String membershipNumber;

    @Element(required = false)
    private VehicleInfo vehicle;

    public String getName() {
        return this.name;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getMembershipNumber() {
        return this.membershipNumber;
    }

    public VehicleInfo getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }
}
