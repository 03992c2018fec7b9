/*
 * Holds the data for an addMemberVehicle command as an object that the Simple XML framework maps
 * to and from XML. It carries a required vehicle element, an optional membership number, and two
 * fixed attributes that both hold the command name.
 */
package com.zendania.erstest.ers.webservice.request;

import com.zendania.erstest.ers.webservice.model.VehicleInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class AddVehicleRequestCommand {

    /**
     * Can stay null, because required=false lets the element be absent.
     */
    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "addMemberVehicle";

    /**
     * Must be set before the object is written, because Simple treats a missing required element
     * as an error.
     */
    @Element(required = true)
    private VehicleInfo vehicle;

    @Attribute(name = "name")
    public static final String NAME = "addMemberVehicle";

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
