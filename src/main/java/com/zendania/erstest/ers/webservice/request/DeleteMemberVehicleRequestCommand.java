/*
 * Describes a deleteMemberVehicle command as a Simple XML mapped object. Unlike the add and edit
 * vehicle commands, it requires both the membership number and the vehicle.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.VehicleInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class DeleteMemberVehicleRequestCommand {

    /**
     * Because this is required, a caller must set it before writing, even though the sibling
     * vehicle commands leave it optional.
     */
    @Element(required = true)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "deleteMemberVehicle";

    @Element(required = true)
    private VehicleInfo vehicle;

    @Attribute(name = "name")
    public static final String NAME = "deleteMemberVehicle";

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }
}
