/*
 * Holds an editMemberVehicle command for Simple XML. It carries the vehicle details and an
 * optional membership number, and repeats the command name in the class and name attributes.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.VehicleInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class EditMemberVehicleRequestCommand {

    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "editMemberVehicle";

    /**
     * Carries the changed vehicle, and must be set before writing because the element is required.
     */
    @Element(required = true)
    private VehicleInfo vehicle;

    @Attribute(name = "name")
    public static final String NAME = "editMemberVehicle";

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
